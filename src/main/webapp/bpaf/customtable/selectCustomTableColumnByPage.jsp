<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/ecside.tld" prefix="ec" %>
<%-- The columns of a table definition (customTableColumns), sorted by the action through the request's limit. --%>
<html>
<head><title>Columns of <c:out value="${param.tableCode}" /></title></head>
<body>
<h1>Columns of <c:out value="${param.tableCode}" /> (<c:out value="${param.supportType}" />)</h1>
<ec:table items="customTableColumns" var="column" action="listCustomTableColumnByPage.do" retrieveRowsCallback="limit" filterRowsCallback="limit" sortRowsCallback="limit" rowsDisplayed="1000" pageSizeList="">
	<ec:column property="columnCode" title="Code" />
	<ec:column property="columnName" title="Name" />
	<ec:column property="columnDataType" title="Data type" />
	<ec:column property="supportType" title="Support type" />
	<ec:column property="dictCode" title="Dictionary" />
	<ec:column property="showOrder" title="Order" />
	<ec:column property="htmlCode" title="Input" sortable="false">${column.htmlCode}</ec:column>
</ec:table>
</body>
</html>
