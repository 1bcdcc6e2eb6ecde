<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ page import="java.io.File,com.torbedex.bpaf.common.helper.WFTempInfoHelper,com.torbedex.bpaf.common.helper.WebHelper,com.torbedex.bpaf.security.model.LogonVO" %>
<%-- The workflow temp info (opinion and chosen actors saved with a draft) of the logged-in user, one file a work item, each with its delete link. --%>
<%
	LogonVO logon = WebHelper.getLogon(request);
	File dir = new File(WFTempInfoHelper.WF_Temp_Path, logon.getLogonid() + "(" + logon.getUserid() + ")");
	String[] names = dir.list();
	request.setAttribute("files", names == null ? new String[0] : names);
%>
<html>
<head><title>流程临时信息</title></head>
<body>
<h1>流程临时信息</h1>
<table border="1">
	<tr><th>文件</th><th></th></tr>
	<c:forEach var="f" items="${files}">
	<tr><td><c:out value="${f}" /></td><td><a href="<c:url value="/delWfTempInfo.do"><c:param name="ids" value="${f}" /></c:url>">删除</a></td></tr>
	</c:forEach>
</table>
</body>
</html>
