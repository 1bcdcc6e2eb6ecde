<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A menu (the form bean menuForm, also umMenu) with its parent (parentname), the application types of its system
     (apptype), the systems (sysList) and its items (menuitemList); saved by saveMenus with its parameters. --%>
<html>
<head><title>Menu</title></head>
<body>
<h1><c:out value="${menuname}" /></h1>
<c:set var="f" value="${menuForm}" />
<c:if test="${savaUmMenu == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<form action="saveMenus.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${f.todo}' />" />
	<input type="hidden" name="menuid" value="<c:out value='${f.menuid}' />" />
	<table>
		<tr><td>System</td><td><select name="syscode">
			<c:forEach var="s" items="${sysList}"><option value="<c:out value='${s.syscode}' />" <c:if test="${s.syscode == f.syscode || (empty f.syscode && s.syscode == param.syscode)}">selected="selected"</c:if>><c:out value="${s.sysname}" /></option></c:forEach>
		</select></td></tr>
		<tr><td>Parent</td><td><input type="text" name="parentid" value="<c:out value='${f.parentid}' />" /> <span id="parentname"><c:out value="${parentname}" /></span></td></tr>
		<tr><td>Code</td><td><input type="text" name="menucode" value="<c:out value='${f.menucode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="menuname" value="<c:out value='${f.menuname}' />" /></td></tr>
		<tr><td>Show type</td><td><input type="text" name="showtype" value="<c:out value='${f.showtype}' />" /></td></tr>
		<tr><td>URL</td><td><input type="text" name="refurl" value="<c:out value='${f.refurl}' />" /></td></tr>
		<tr><td>Target</td><td><input type="text" name="target" value="<c:out value='${f.target}' />" /></td></tr>
		<tr><td>Status</td><td><input type="text" name="status" value="<c:out value='${f.status}' />" /></td></tr>
		<tr><td>Icons (small, big)</td><td><input type="text" name="smallicon" value="<c:out value='${f.smallicon}' />" /> <input type="text" name="bigicon" value="<c:out value='${f.bigicon}' />" /></td></tr>
		<tr><td>Application type</td><td><select name="apptype"><option value=""></option>
			<c:forEach var="a" items="${apptype}"><option value="<c:out value='${a.apptype}' />" <c:if test="${a.apptype == f.apptype}">selected="selected"</c:if>><c:out value="${a.apptypename}" /></option></c:forEach>
		</select></td></tr>
		<tr><td>Related system, process</td><td><input type="text" name="refsys" value="<c:out value='${f.refsys}' />" /> <input type="text" name="processid" value="<c:out value='${f.processid}' />" /></td></tr>
		<tr><td>Parameters in ([id] [name]), out</td><td><input type="text" name="paramin" value="<c:out value='${f.paramin}' />" /> <input type="text" name="paramout" value="<c:out value='${f.paramout}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${f.showorder}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<h2>Items</h2>
<table border="1">
	<tr><th>Page type</th><th>Code</th><th>Caption</th><th>Function</th><th>Order</th></tr>
	<c:forEach var="i" items="${menuitemList}"><tr><td><c:out value="${i.pagetype}" /></td><td><c:out value="${i.objectid}" /></td><td><c:out value="${i.caption}" /></td><td><c:out value="${i.jsfunction}" /></td><td><c:out value="${i.showorder}" /></td></tr></c:forEach>
</table>
<p><a href="getMenuitems.do?menuid=<c:out value='${f.menuid}' />">items to export</a></p>
<form action="importMenuitems.do" method="post" enctype="multipart/form-data">
	<input type="hidden" name="menuid" value="<c:out value='${f.menuid}' />" />
	<input type="file" name="file" /> <input type="submit" value="Import items" />
</form>
</body>
</html>
