<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The time window in which messages are sent (timerangecfg, JSON of MIN_HOUR, MIN_MIN, MAX_HOUR, MAX_MIN), saved through setTimeRange. --%>
<html>
<head><title>发送时间范围</title></head>
<body>
<h1>发送时间范围</h1>
<pre id="timerangecfg"><c:out value="${timerangecfg}" /></pre>
<form method="post" action="<c:url value="/setTimeRange.do" />">
<p><textarea name="cfgs" rows="3" cols="100"><c:out value="${timerangecfg}" /></textarea> <input type="submit" value="保存" /></p>
</form>
</body>
</html>
