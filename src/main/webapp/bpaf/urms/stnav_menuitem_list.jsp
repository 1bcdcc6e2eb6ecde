<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The user's menus of a system (menuList, each with its children) and the ones chosen as shortcuts (stnavList,
     "id,id,"); saved by saveStNavs (operator is success after a save). --%>
<html>
<head><title>Navigation shortcuts</title></head>
<body>
<h1>Navigation shortcuts of <c:out value="${syscode}" /></h1>
<c:if test="${operator == 'success'}"><p id="saved">Saved.</p></c:if>
<ul>
	<c:forEach var="m" items="${menuList}"><li><c:out value="${m.menuname}" /> (<c:out value="${m.menuid}" />)
		<ul><c:forEach var="ch" items="${m.children}"><li><c:out value="${ch.menuname}" /> (<c:out value="${ch.menuid}" />)</li></c:forEach></ul></li></c:forEach>
</ul>
<form action="saveStNavs.do" method="post">
	<input type="hidden" name="syscode" value="<c:out value='${syscode}' />" />
	Shortcut menus (ids, comma-separated) <input type="text" name="menuids" value="<c:out value='${stnavList}' />" />
	<input type="submit" value="Save" />
</form>
</body>
</html>
