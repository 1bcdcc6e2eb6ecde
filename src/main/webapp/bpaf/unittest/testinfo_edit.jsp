<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A test case (UMTestInfoForm): the test class (a file name of run/impl, e.g. UrmsUserTest.class), the
     interface method it tests, and the last result. editFlag: add or edit; runTest.do?todo=edit runs it. --%>
<c:set var="t" value="${UMTestInfoForm}" />
<html>
<head><title>Interface test</title></head>
<body>
<h1>Interface test <c:out value="${t.title}" /></h1>
<form action="saveEditTestInfo.do" method="post">
	<input type="hidden" name="editFlag" value="<c:out value='${editFlag}' />" />
	<input type="hidden" name="resourceId" value="<c:out value='${t.resourceId}' />" />
	<table>
		<tr><td>Case</td><td><input name="title" value="<c:out value='${t.title}' />" /></td></tr>
		<tr><td>Interface method</td><td><input name="interfaceName" value="<c:out value='${t.interfaceName}' />" /></td></tr>
		<tr><td>Test class (<a href="listTestTable.do?impClassName=<c:out value='${t.impClassName}' />">choose</a>)</td><td><input name="impClassName" value="<c:out value='${t.impClassName}' />" /></td></tr>
		<tr><td>Memo</td><td><input name="memo" value="<c:out value='${t.memo}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
	<c:if test="${editFlag == 'edit'}"><input type="submit" value="Run" formaction="runTest.do?todo=edit" /></c:if>
</form>
<p>Passed: <span id="testResult"><c:out value="${t.testResult}" /></span></p>
<p>Result: <span id="resultValue"><c:out value="${t.resultValue}" /></span></p>
<p id="resourceId"><c:out value="${t.resourceId}" /></p>
</body>
</html>
