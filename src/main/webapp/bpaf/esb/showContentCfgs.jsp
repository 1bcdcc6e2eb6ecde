<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The message templates (cfgs of ContentCfgVo: message type, SMS and mail templates), saved as JSON through upDateContentConfigs. --%>
<html>
<head><title>通知内容配置</title></head>
<body>
<h1>通知内容配置</h1>
<table border="1">
	<tr><th>类型</th><th>说明</th><th>短信</th><th>邮件</th></tr>
	<c:forEach var="c" items="${cfgs}"><tr><td><c:out value="${c.msgtype}" /></td><td><c:out value="${c.memo}" /></td><td><c:out value="${c.smscfg}" /></td><td><c:out value="${c.mailcfg}" /></td></tr></c:forEach>
</table>
<form method="post" action="<c:url value="/upDateContentConfigs.do" />" onsubmit="this.cfgs.value = encodeURIComponent(this.templates.value)">
<%-- the templates as they are, in the keys the save reads; posted URL-encoded (UTF-8), as the save decodes them --%>
<input type="hidden" name="cfgs" />
<% net.sf.json.JsonConfig saved = new net.sf.json.JsonConfig(); saved.setJsonPropertyFilter(new net.sf.json.util.PropertyFilter() { public boolean apply(Object vo, String name, Object value) { return !name.matches("msgtype|smscfg|mailcfg"); } }); %>
<p><textarea id="templates" rows="6" cols="100"><c:out value='<%= net.sf.json.JSONArray.fromObject(request.getAttribute("cfgs"), saved) %>' /></textarea> <input type="submit" value="保存" /></p>
</form>
</body>
</html>
