<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The interface test cases (list), found by case name and interface; run or delete the chosen ones. --%>
<html>
<head><title>Interface tests</title></head>
<body>
<h1>Interface tests</h1>
<form action="listTestInfo.do" method="post">
	Case <input name="usecasename" value="<c:out value='${param.usecasename}' />" /> Interface <input name="interfacename" value="<c:out value='${param.interfacename}' />" />
	<input type="submit" value="Find" />
</form>
<p><a href="initAddTestInfo.do">New test case</a></p>
<table border="1">
	<tr><th>Case</th><th>Interface</th><th>Class</th><th>Passed</th><th>Result</th><th>Run at</th><th></th></tr>
	<c:forEach items="${list}" var="t">
	<tr><td><a href="initEditTestInfo.do?resourceId=<c:out value='${t.resourceId}' />"><c:out value="${t.title}" /></a></td>
		<td><c:out value="${t.interfaceName}" /></td><td><c:out value="${t.impClassName}" /></td>
		<td class="testResult"><c:out value="${t.testResult}" /></td><td><c:out value="${t.resultValue}" /></td><td><c:out value="${t.lastmodified}" /></td>
		<td><a href="runTest.do?resourceId=<c:out value='${t.resourceId}' />">Run</a> | <a href="delTestInfo.do?ids=<c:out value='${t.resourceId}' />">Delete</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>
