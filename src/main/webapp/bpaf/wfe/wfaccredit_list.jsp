<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The delegations of the user: started (accreditsStart), stopped (accreditsStop) and received (accreditAccept). --%>
<html>
<head><title>工作授权</title></head>
<body>
<h1>工作授权</h1>
<p><a href="<c:url value="/editWfAccredit.do?todo=create" />">新建授权</a> <a href="<c:url value="/viewAccreditLog.do" />">授权日志</a></p>
<form method="post" action="<c:url value="/changeWfAccreditStatus.do" />">
<input type="hidden" name="checkboxname" value="accreditid" />
<h2>已启用</h2>
<c:set var="rows" value="${accreditsStart}" />
<%@ include file="accredit_rows.jspf" %>
<h2>已停用</h2>
<c:set var="rows" value="${accreditsStop}" />
<%@ include file="accredit_rows.jspf" %>
<p><select name="isstartup"><option value="Y">启用</option><option value="N">停用</option></select>
<input type="submit" value="改变状态" />
<input type="submit" value="删除" formaction="<c:url value="/deleteWfAccredit.do" />" /></p>
</form>
<h2>授权给我的</h2>
<c:set var="rows" value="${accreditAccept}" />
<%@ include file="accredit_rows.jspf" %>
</body>
</html>
