<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A configuration parameter (the form bean configForm, also umConfig); saved by saveConfigs. A stored parameter
     that is not editable (editable) shows its value read-only. --%>
<html>
<head><title>Configuration parameter</title></head>
<body>
<h1><c:out value="${configname}" /></h1>
<c:set var="f" value="${configForm}" />
<c:if test="${savaUmConfig == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<form action="saveConfigs.do" method="post">
	<input type="hidden" name="todo" value="${empty f.todo ? (empty param.configid ? 'create' : 'update') : f.todo}" />
	<input type="hidden" name="configid" value="<c:out value='${f.configid}' />" />
	<table>
		<tr><td>Code</td><td><input type="text" name="cfgcode" value="<c:out value='${f.cfgcode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="cfgname" value="<c:out value='${f.cfgname}' />" /></td></tr>
		<tr><td>Value</td><td><c:choose><c:when test="${editable == 'N'}"><c:out value="${f.cfgvalue}" /><input type="hidden" name="cfgvalue" value="<c:out value='${f.cfgvalue}' />" /></c:when><c:otherwise><input type="text" name="cfgvalue" value="<c:out value='${f.cfgvalue}' />" /></c:otherwise></c:choose></td></tr>
		<tr><td>Editable (Y, N)</td><td><input type="text" name="editable" value="<c:out value='${f.editable}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${f.showorder}' />" /></td></tr>
		<tr><td>Memo</td><td><input type="text" name="memo" value="<c:out value='${f.memo}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<p><a href="listConfigs.do">list</a></p>
</body>
</html>
