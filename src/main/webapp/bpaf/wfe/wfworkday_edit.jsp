<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A work calendar (wfworkday) posted to saveWfWorkday. --%>
<c:set var="bean" value="${wfworkday}" />
<html>
<head><title>工作日历</title></head>
<body>
<h1>工作日历</h1>
<c:if test="${saveflag == 'success'}"><p class="saveflag">保存成功</p></c:if>
<form method="post" action="<c:url value="/saveWfWorkday.do" />">
<input type="hidden" name="todo" value="<c:out value="${empty bean.todo ? 'create' : bean.todo}" />" />
<c:set var="fields" value="resourceid,shortname,worktime,workday,otherworkday,holiday,others,memo" />
<%@ include file="fields.jspf" %>
<p><input type="submit" value="保存" /></p>
</form>
</body>
</html>
