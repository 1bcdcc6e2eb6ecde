<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A delegation (wfaccredit) posted to saveWfAccredit: to whom (acceptorid, comma separated), which system and application type, when. --%>
<c:set var="bean" value="${wfaccredit}" />
<html>
<head><title>工作授权</title></head>
<body>
<h1>工作授权</h1>
<c:if test="${saveflag == 'success'}"><p class="saveflag">保存成功</p></c:if>
<form method="post" action="<c:url value="/saveWfAccredit.do" />">
<input type="hidden" name="todo" value="<c:out value="${empty bean.todo ? 'create' : bean.todo}" />" />
<c:set var="fields" value="accreditid,grantorid,grantorname,acceptorid,acceptorname,syscode,apptype,grantdate,recededate,createdate,isstartup" />
<%@ include file="fields.jspf" %>
<p><input type="submit" value="保存" /></p>
</form>
<p>系统: <c:forEach var="s" items="${syscodes}"><c:out value="${s.syscode}" />=<c:out value="${s.sysname}" />; </c:forEach></p>
<p>业务类型: <c:forEach var="t" items="${apptypes}"><c:out value="${t.apptype}" />=<c:out value="${t.appname}" />; </c:forEach></p>
</body>
</html>
