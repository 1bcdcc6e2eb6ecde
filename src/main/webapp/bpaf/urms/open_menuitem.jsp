<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Copy menu items: the systems (systemList), each leading to its menu tree. --%>
<html>
<head><title>Copy menu items</title></head>
<body>
<h1>Copy menu items</h1>
<p>choose the system:</p>
<ul>
	<c:forEach var="s" items="${systemList}"><li><a href="menuTree.do?type=tree&amp;flgShow=open&amp;syscode=<c:out value='${s.syscode}' />"><c:out value="${s.sysname}" /></a><c:if test="${s.syscode == menuForm.syscode || s.syscode == syscode}"> (current)</c:if></li></c:forEach>
</ul>
<p><a href="systemMenus.do">menus by system</a> <a href="updateMenuParentids.do">repair the menus' parent lists</a> <a href="copyMenuitems.do">copy menu items</a></p>
<h2>Import menus and items from Excel</h2>
<form action="importMenus.do" method="post" enctype="multipart/form-data">
	Default system <input type="text" name="syscode" value="<c:out value='${menuForm.syscode}' />" />
	<input type="file" name="file" /> <input type="submit" value="Import" />
</form>
</body>
</html>
