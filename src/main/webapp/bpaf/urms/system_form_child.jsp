<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A subsystem (the form bean systemForm, also umSystem); saved by saveSystems. --%>
<html>
<head><title>Subsystem</title></head>
<body>
<h1>Subsystem</h1>
<c:set var="f" value="${systemForm}" />
<c:if test="${savaUmSystem == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<c:if test="${savaUmSystem == 'comebackSucceed'}"><p id="saved">Restored.</p></c:if>
<form action="saveSystems.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${f.todo}' />" />
	<input type="hidden" name="systemid" value="<c:out value='${f.systemid}' />" />
	<table>
		<tr><td>Code</td><td><input type="text" name="syscode" value="<c:out value='${f.syscode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="sysname" value="<c:out value='${f.sysname}' />" /></td></tr>
		<tr><td>Status (SY, TY, SC)</td><td><input type="text" name="status" value="<c:out value='${f.status}' />" /></td></tr>
		<tr><td>Virtual (Y, N)</td><td><input type="text" name="cosys" value="<c:out value='${f.cosys}' />" /></td></tr>
		<tr><td>Frameset</td><td><select name="framesetcode"><option value=""></option>
			<c:forEach var="fs" items="${framesetList}"><option value="<c:out value='${fs.framesetcode}' />" <c:if test="${fs.framesetcode == f.framesetcode}">selected="selected"</c:if>><c:out value="${fs.framesetname}" /></option></c:forEach>
		</select></td></tr>
		<tr><td>Address 1</td><td><input type="text" name="address1" value="<c:out value='${f.address1}' />" /></td></tr>
		<tr><td>Address 2</td><td><input type="text" name="address2" value="<c:out value='${f.address2}' />" /></td></tr>
		<tr><td>Address 3</td><td><input type="text" name="address3" value="<c:out value='${f.address3}' />" /></td></tr>
		<tr><td>Address 4</td><td><input type="text" name="address4" value="<c:out value='${f.address4}' />" /></td></tr>
		<tr><td>Address 5</td><td><input type="text" name="address5" value="<c:out value='${f.address5}' />" /></td></tr>
		<tr><td>Context</td><td><input type="text" name="context" value="<c:out value='${f.context}' />" /></td></tr>
		<tr><td>SSO page</td><td><input type="text" name="ssopage" value="<c:out value='${f.ssopage}' />" /></td></tr>
		<tr><td>Extension</td><td><input type="text" name="extprop" value="<c:out value='${f.extprop}' />" /></td></tr>
		<tr><td>Service address</td><td><input type="text" name="serviceaddr" value="<c:out value='${f.serviceaddr}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${f.showorder}' />" /></td></tr>
		<tr><td>Memo</td><td><input type="text" name="memo" value="<c:out value='${f.memo}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<p><a href="listSystems.do">list</a></p>
</body>
</html>
