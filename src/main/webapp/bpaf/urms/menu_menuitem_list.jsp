<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The items of a menu the user holds (menuitemList). --%>
<html>
<head><title>Menu items</title></head>
<body>
<form action="exportMenuitems.do" method="post">
<table border="1">
	<tr><th></th><th>Page type</th><th>Code</th><th>Caption</th><th>Function</th><th>Target</th><th>Order</th><th></th></tr>
	<c:forEach var="i" items="${menuitemList}"><tr><td><input type="checkbox" name="menuitemid" value="${i.menuitemid}" /></td><td><c:out value="${i.pagetype}" /></td><td><c:out value="${i.objectid}" /></td><td><c:out value="${i.caption}" /></td><td><c:out value="${i.jsfunction}" /></td><td><c:out value="${i.target}" /></td><td><c:out value="${i.showorder}" /></td><td><a href="deleteDataToXml.do?type=UM_MITEM&amp;dataid=${i.menuitemid}">to the recycle bin</a></td></tr></c:forEach>
</table>
<input type="submit" value="Export selected" />
</form>
</body>
</html>
