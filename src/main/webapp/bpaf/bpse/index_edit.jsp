<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- An index entry (IndexForm), sent to the search server on save; todo: add (a new id) or update. --%>
<c:set var="f" value="${IndexForm}" />
<html>
<head><title>Index entry</title></head>
<body>
<h1>Index entry <c:out value="${f.indexTitle}" /></h1>
<form action="saveIndexField.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${todo}' />" />
	<input type="hidden" name="resourceid" value="<c:out value='${f.resourceid}' />" />
	<table>
		<tr><td>indexTitle</td><td><input name="indexTitle" value="<c:out value='${f.indexTitle}' />" /></td></tr>
		<tr><td>shortExplain</td><td><input name="shortExplain" value="<c:out value='${f.shortExplain}' />" /></td></tr>
		<tr><td>indexContent</td><td><input name="indexContent" value="<c:out value='${f.indexContent}' />" /></td></tr>
		<tr><td>lastmodified</td><td><input name="lastmodified" value="<c:out value='${f.lastmodified}' />" /></td></tr>
		<tr><td>url</td><td><input name="url" value="<c:out value='${f.url}' />" /></td></tr>
		<tr><td>menucode</td><td><input name="menucode" value="<c:out value='${f.menucode}' />" /></td></tr>
		<tr><td>menuname</td><td><input name="menuname" value="<c:out value='${f.menuname}' />" /></td></tr>
		<tr><td>syscode</td><td><input name="syscode" value="<c:out value='${f.syscode}' />" /></td></tr>
		<tr><td>extendcode</td><td><input name="extendcode" value="<c:out value='${f.extendcode}' />" /></td></tr>
		<tr><td>isSecret</td><td><select name="isSecret"><option>false</option><option <c:if test="${f.isSecret == 'true'}">selected</c:if>>true</option></select></td></tr>
		<tr><td>wfcsvcflag</td><td><input name="wfcsvcflag" value="<c:out value='${f.wfcsvcflag}' />" /></td></tr>
		<tr><td>sendername</td><td><input name="sendername" value="<c:out value='${f.sendername}' />" /></td></tr>
		<tr><td>senderId</td><td><input name="senderId" value="<c:out value='${f.senderId}' />" /></td></tr>
		<tr><td>ownername</td><td><input name="ownername" value="<c:out value='${f.ownername}' />" /></td></tr>
		<tr><td>ownerId</td><td><input name="ownerId" value="<c:out value='${f.ownerId}' />" /></td></tr>
		<tr><td>filename</td><td><input name="filename" value="<c:out value='${f.filename}' />" /></td></tr>
		<tr><td>dataType</td><td><input name="dataType" value="<c:out value='${f.dataType}' />" /></td></tr>
		<tr><td>personIds</td><td><input name="personIds" value="<c:out value='${f.personIds}' />" /></td></tr>
		<tr><td>orgIds</td><td><input name="orgIds" value="<c:out value='${f.orgIds}' />" /></td></tr>
		<tr><td>groupIds</td><td><input name="groupIds" value="<c:out value='${f.groupIds}' />" /></td></tr>
		<tr><td>roleIds</td><td><input name="roleIds" value="<c:out value='${f.roleIds}' />" /></td></tr>
		<tr><td>appType</td><td><input name="appType" value="<c:out value='${f.appType}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<p id="resourceid"><c:out value="${f.resourceid}" /></p>
</body>
</html>
