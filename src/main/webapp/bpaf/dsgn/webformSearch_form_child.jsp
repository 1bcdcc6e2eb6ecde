<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A form search setting (webformSearchForm) and its items (webformSearchitemsList, posted as rows of datasetids,
     searchitemcodes, searchitemnames, indexcontents, shortexplains); saved by saveWebformSearch. --%>
<html>
<head><title><c:out value="${webformSearchsname}" /></title></head>
<body>
<h1><c:out value="${webformSearchsname}" /></h1>
<c:if test="${savaUmWebformSearch == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<form action="saveWebformSearch.do" method="post">
	<table border="1" id="items"><tr><th>Item</th><th>Name</th><th>Dataset</th><th>Index</th><th>Summary</th></tr>
	<c:forEach var="item" items="${webformSearchitemsList}"><tr><td><input type="text" name="searchitemcodes" value="<c:out value='${item.webformsearchitemcode}' />" /></td><td><input type="text" name="searchitemnames" value="<c:out value='${item.webformsearchitemname}' />" /></td><td><input type="text" name="datasetids" value="<c:out value='${item.datasetid}' />" /></td><td><input type="text" name="indexcontents" value="<c:out value='${item.isindexcontent}' />" /></td><td><input type="text" name="shortexplains" value="<c:out value='${item.isshortexplain}' />" /></td></tr></c:forEach>
	</table>
	<input type="hidden" name="webformsearchid" value="<c:out value='${webformSearchForm.webformsearchid}' />" />
	<table>
		<tr><td>Code</td><td><input type="text" name="webformsearchcode" value="<c:out value='${webformSearchForm.webformsearchcode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="webformsearchname" value="<c:out value='${webformSearchForm.webformsearchname}' />" /></td></tr>
		<tr><td>Secret</td><td><input type="text" name="webformsearchsecret" value="<c:out value='${webformSearchForm.webformsearchsecret}' />" /></td></tr>
		<tr><td>Form type</td><td><input type="text" name="webformtype" value="<c:out value='${webformSearchForm.webformtype}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${webformSearchForm.showorder}' />" /></td></tr>
	</table>
	<input type="hidden" name="todo" value="${empty webformSearchForm.webformsearchid ? 'create' : 'update'}" />
	<input type="submit" value="Save" />
</form>
</body>
</html>
