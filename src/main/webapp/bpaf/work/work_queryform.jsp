<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ page import="com.torbedex.bpaf.common.config.URMSConfig" %>
<%-- The query form of the pending (querytype DB) or done (YB) items, posting to /queryWorkitem.do. --%>
<c:set var="qt" value="${empty param.querytype ? (empty querytype ? 'DB' : querytype) : param.querytype}" />
<c:set var="q" value="${qt == 'YB' ? sessionScope.ybqueryform : sessionScope.dbqueryform}" />
<% request.setAttribute("instruction", URMSConfig.getInstructionOfWorkitem((String) pageContext.getAttribute("qt"))); %>
<form method="post" action="<c:url value="/queryWorkitem.do" />">
<input type="hidden" name="fromquery" value="true" />
<input type="hidden" name="openSrc" value="<c:out value="${qt}" />" />
<input type="hidden" name="querytype" value="<c:out value="${qt}" />" />
<p><c:out value="${instruction}" /></p>
<table border="1">
	<tr><td>系统</td><td><input name="system" value="<c:out value="${q.system}" />" /></td><td>业务类型</td><td><input name="apptype" value="<c:out value="${q.apptype}" />" /></td></tr>
	<tr><td>标题</td><td><input name="title" value="<c:out value="${q.title}" />" /></td><td>起草人</td><td><input name="ownername" value="<c:out value="${q.ownername}" />" /></td></tr>
	<tr><td>发送人</td><td><input name="sendername" value="<c:out value="${q.sendername}" />" /></td><td>起草时间(yyyy-MM-dd)</td><td><input name="createfromtime" /> - <input name="createendtime" /></td></tr>
	<tr><td>到达时间(yyyy-MM-dd)</td><td colspan="3"><input name="sendfromtime" /> - <input name="sendendtime" /></td></tr>
	<c:if test="${qt == 'YB'}">
	<tr><td>流程ID</td><td><input name="process" value="<c:out value="${q.process}" />" /></td><td>办理环节ID</td><td><input name="doactivity" value="<c:out value="${q.doactivity}" />" /></td></tr>
	<tr><td>办理时间(yyyy-MM-dd)</td><td><input name="dofromtime" /> - <input name="doendtime" /></td><td>当前处理人</td><td><input name="currprocessorname" value="<c:out value="${q.currprocessorname}" />" /></td></tr>
	</c:if>
</table>
<p><label><input type="checkbox" name="savecond" value="true" <c:if test="${q != null}">checked</c:if> /> 保存条件</label> <input type="submit" value="查询" /></p>
</form>
