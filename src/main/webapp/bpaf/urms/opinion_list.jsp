<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The user's common approval opinions (opinionList) with links to edit and delete. --%>
<html>
<head><title>Common opinions</title></head>
<body>
<h1>Common opinions</h1>
<c:if test="${delOpinion == 'delSucceed'}"><p id="deleted">Deleted.</p></c:if>
<p><a href="initOpinion.do">new</a> Total: <c:out value="${totalRecord}" /></p>
<form action="delOpinion.do" method="post">
<table border="1">
	<tr><th></th><th>Opinion</th><th></th></tr>
	<c:forEach var="o" items="${opinionList}"><tr><td><input type="checkbox" name="idArray" value="${o.opinionid}" /></td><td><c:out value="${o.opinioncontent}" /></td><td><a href="showOpinion.do?opinionid=${o.opinionid}">edit</a> <a href="delOpinion.do?idArray=${o.opinionid}">delete</a></td></tr></c:forEach>
</table>
<gdcn:splitPage />
<input type="submit" value="Delete selected" />
</form>
</body>
</html>
