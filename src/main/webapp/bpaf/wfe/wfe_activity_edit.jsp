<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The activity of the tree-based editor (activityForm), posted to wfDefSaveWfActivity with its participants (actorMap, JSON) and note. --%>
<c:set var="bean" value="${activityForm}" />
<html>
<head><title>环节</title></head>
<body>
<h1>环节</h1>
<c:if test="${not empty info}"><p class="info"><c:out value="${info}" /></p></c:if>
<form method="post" action="<c:url value="/wfDefSaveWfActivity.do" />">
<c:set var="fields" value="activityid,processid,activityname,activityalias,apptype,showorder,isfirstnode,operatemode,splitmode,joinmode,operation,editfields,notnullfields,esignfields,timelimittype,timelimitvalue,workdayid,routepriority,extendwork,memo" />
<%@ include file="fields.jspf" %>
<p>参与者 (JSON) <textarea name="actorMap" rows="4" cols="80">{"selectorgtype":"<c:out value="${empty bean.selectorgtype ? 'DEFAULT' : bean.selectorgtype}" />","actor":[]}</textarea></p>
<p>提示 <textarea name="note" rows="2" cols="80"></textarea></p>
<p><input type="submit" value="保存" /></p>
</form>
</body>
</html>
