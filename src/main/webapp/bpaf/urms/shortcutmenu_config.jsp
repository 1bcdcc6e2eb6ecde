<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The user's shortcut menu settings: the kind (shortcuttype: 1 fixed, else the most used), how many show (viewnum,
     fixed by configuration when cfgviewnum is Y), the fixed menus (fiexMenuids) and the systems (sysList) with their
     menus (menuMap) and leaf menus (childrenMap); saved by saveShortcutMenus. --%>
<html>
<head><title>Shortcut menus</title></head>
<body>
<h1>Shortcut menus</h1>
<form action="saveShortcutMenus.do" method="post">
	Kind (1 fixed, 2 most used) <input type="text" name="shortcuttype" value="<c:out value='${shortcuttype}' />" />
	Number <input type="text" name="viewnum" value="<c:out value='${viewnum}' />" <c:if test="${cfgviewnum == 'Y'}">readonly="readonly"</c:if> />
	Fixed menus (ids, comma-separated, ending with a comma) <input type="text" name="menuids" value="<c:out value='${fiexMenuids}' />" />
	<input type="submit" value="Save" />
</form>
<c:forEach var="s" items="${sysList}">
	<h2><c:out value="${s.sysname}" /></h2>
	<c:forEach var="m" items="${menuMap[s.syscode]}">
		<p><c:out value="${m.menuname}" />:
		<c:forEach var="leaf" items="${childrenMap[m.menuid]}"><c:out value="${leaf.menuname}" /> (<c:out value="${leaf.menuid}" />) </c:forEach></p>
	</c:forEach>
</c:forEach>
<p><a href="listShortcutMenuOrders.do">order</a></p>
</body>
</html>
