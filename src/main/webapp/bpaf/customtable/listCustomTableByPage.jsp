<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/ecside.tld" prefix="ec" %>
<%@ taglib uri="/WEB-INF/tld/customtable.tld" prefix="ct" %>
<%-- The table definitions (customVoList), shown as a customised list: the columns, widths, page size,
     links and exports come from the user's view of view code CustomTable (else the public one). --%>
<html>
<head><title>Custom tables</title></head>
<body>
<h1>Custom tables</h1>
<p>
	<a href="editCustomTable.do">New table</a> |
	<a href="listCustomTableViewByPage.do?viewCode=CustomTable&amp;tableCode=CustomTable">Views of this list</a>
</p>
<ct:listFilterAndTableView />
<ec:table items="customVoList" var="row" action="listCustomTableByPage.do?_tableView_Id=${param._tableView_Id}">
	<ec:attribute name="_tableView_Code" value="CustomTable" />
	<ec:attribute name="_tableView_Id" value="${param._tableView_Id}" />
	<ec:attribute name="_custom_userid_" value="${sessionScope.LOGONVO.userid}" />
	<ec:attribute name="_base_url_" value="${pageContext.request.contextPath}/" />
	<ec:column property="resourceId" title="Select" sortable="false" filterable="false"><input type="checkbox" form="delForm" name="selectedRow" value="${row.resourceId}" /></ec:column>
	<ec:column property="rowCount" title="No." cell="rowCount" sortable="false" filterable="false" />
	<ec:columns autoGenerateColumns="custom" />
</ec:table>
<form id="delForm" action="delCustomTable.do" method="post">
	<input type="submit" value="Delete selected" />
</form>
<ct:buildEditTemplate />
</body>
</html>
