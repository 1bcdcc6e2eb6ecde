<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A common opinion (opinionForm); saved by saveOpinion (repeat when the user already has the same text). --%>
<html>
<head><title>Common opinion</title></head>
<body>
<h1>Common opinion</h1>
<c:if test="${repeat == 'repeat'}"><p id="repeat">The opinion exists already.</p></c:if>
<form action="saveOpinion.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${opinionForm.todo}' />" />
	<input type="hidden" name="opinionid" value="<c:out value='${opinionForm.opinionid}' />" />
	<input type="hidden" name="owner" value="<c:out value='${opinionForm.owner}' />" />
	<textarea name="opinioncontent" rows="3" cols="60"><c:out value="${opinionForm.opinioncontent}" /></textarea>
	<input type="submit" value="Save" />
</form>
<p><a href="listOpinions.do">list</a></p>
</body>
</html>
