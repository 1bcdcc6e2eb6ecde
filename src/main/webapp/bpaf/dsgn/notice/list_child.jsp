<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/ecside.tld" prefix="ec" %>
<%-- The notices of the example module (customVoList, paged by CTBaseAction), shown as a customised list: the columns
     come from the view of view code Notice, the database totals (_count_fields_map) from the paged query.
     Delete posts the chosen rows (selectedRow). --%>
<html>
<head><title>Notices</title></head>
<body>
<h1>Notices</h1>
<p><a href="noticeEdit.do">new</a></p>
<ec:table items="customVoList" var="row" action="noticeList.do">
	<ec:attribute name="_tableView_Code" value="Notice" />
	<ec:attribute name="_custom_userid_" value="${sessionScope.LOGONVO.userid}" />
	<ec:attribute name="_base_url_" value="${pageContext.request.contextPath}/" />
	<ec:attribute name="_count_fields_map" value="${_count_fields_map}" />
	<ec:column property="resourceId" title="Select" sortable="false" filterable="false"><input type="checkbox" form="delForm" name="selectedRow" value="${row.resourceId}" /></ec:column>
	<ec:columns autoGenerateColumns="custom" />
</ec:table>
<form id="delForm" action="noticeDel.do" method="post">
	<input type="submit" value="Delete" />
</form>
</body>
</html>
