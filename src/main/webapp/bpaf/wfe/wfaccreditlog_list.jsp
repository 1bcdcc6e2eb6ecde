<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The log of the user's delegations (accreditslist, a page of WfAccreditLog). --%>
<html>
<head><title>授权日志</title></head>
<body>
<h1>授权日志</h1>
<table border="1">
	<tr><th>授权人</th><th>被授权人</th><th>系统</th><th>业务类型</th><th>启用</th><th>记录时间</th></tr>
	<c:forEach var="l" items="${accreditslist.pageList}">
	<tr><td><c:out value="${l.grantorname}" /></td><td><c:out value="${l.acceptorname}" /></td><td><c:out value="${l.syscode}" /></td>
	<td><c:out value="${l.apptype}" /></td><td><c:out value="${l.isstartup}" /></td><td><c:out value="${l.createdate.time}" /></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage total="${accreditslist.totalRecord}" pageParam="intCurrPage" />
</body>
</html>
