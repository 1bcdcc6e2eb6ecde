<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The supervision of a process instance (supervisecfgform): saved by saveSuperviseCfg as one JSON object (cfg);
     pointtimetype ED (daily at pointtime HH:mm:ss), AT (once at pointtime yyyy-MM-dd HH:mm:ss) or EM. --%>
<html>
<head><title>Supervision</title></head>
<body>
<h1>Supervision</h1>
<c:set var="f" value="${supervisecfgform}" />
<p>Process instance: <span id="processinstanceid"><c:out value="${f.processinstanceid}" /></span>, mandator: <span id="mandator"><c:out value="${f.mandatorname}" /></span>, principals: <c:out value="${f.principalname}" />, sent: <span id="svnum"><c:out value="${f.svnum}" /></span>, over: <c:out value="${f.isover}" /></p>
<form action="saveSuperviseCfg.do" method="post">
	<textarea name="cfg" rows="8" cols="100">{"umsvid":"<c:out value='${f.umsvid}' />","processinstanceid":"<c:out value='${f.processinstanceid}' />","mandatorid":"<c:out value='${f.mandatorid}' />","mandatorname":"<c:out value='${f.mandatorname}' />","principalid":"<c:out value='${f.principalid}' />","principalname":"<c:out value='${f.principalname}' />","anticipanttime":"<c:out value='${f.anticipanttime}' />","msgcontent":"<c:out value='${f.msgcontent}' />","msgtype":"<c:out value='${f.msgtype}' />","pointtimetype":"<c:out value='${f.pointtimetype}' />","pointtime":"<c:out value='${f.pointtime}' />","svnum":"<c:out value='${f.svnum}' />","isover":"<c:out value='${f.isover}' />"}</textarea>
	<input type="submit" value="Save" />
</form>
</body>
</html>
