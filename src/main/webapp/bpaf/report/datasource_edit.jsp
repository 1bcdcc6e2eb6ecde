<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A report data source (DataSourceForm): new (editFlag add) or saved (editFlag edit); the connection
     test (testDataSource.do) shows its message here. Types: Sql_Server, Oracle, MYSQL, Sybase. --%>
<c:set var="d" value="${DataSourceForm}" />
<html>
<head><title>Data source</title></head>
<body>
<h1>Data source <c:out value="${d.dataSourceName}" /></h1>
<c:if test="${not empty message}"><p id="message"><c:out value="${message}" /></p></c:if>
<form action="<c:choose><c:when test="${editFlag == 'edit'}">editDataSource.do</c:when><c:otherwise>saveDataSource.do</c:otherwise></c:choose>" method="post">
	<input type="hidden" name="resourceId" value="<c:out value='${d.resourceId}' />" />
	<input type="hidden" name="editFlag" value="<c:out value='${editFlag}' />" />
	<table>
		<tr><td>Name</td><td><input name="dataSourceName" value="<c:out value='${d.dataSourceName}' />" /></td></tr>
		<tr><td>Type</td><td><input name="connectType" value="<c:out value='${d.connectType}' />" /></td></tr>
		<tr><td>Connection string</td><td><input name="connectString" size="60" value="<c:out value='${d.connectString}' />" /></td></tr>
		<tr><td>User</td><td><input name="userName" value="<c:out value='${d.userName}' />" /></td></tr>
		<tr><td>Password</td><td><input name="password" type="password" value="<c:out value='${d.password}' />" /></td></tr>
		<tr><td>Server address</td><td><input name="ipAddress" value="<c:out value='${d.ipAddress}' />" /></td></tr>
		<tr><td>Database</td><td><input name="databaseName" value="<c:out value='${d.databaseName}' />" /></td></tr>
		<tr><td>Memo</td><td><input name="memo" value="<c:out value='${d.memo}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
	<input type="submit" value="Test connection" formaction="testDataSource.do" />
</form>
<c:if test="${editFlag == 'edit'}"><p id="resourceId"><c:out value="${d.resourceId}" /></p></c:if>
</body>
</html>
