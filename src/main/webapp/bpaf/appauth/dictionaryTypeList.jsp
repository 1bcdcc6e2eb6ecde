<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A page (pager) of the dictionary types (pagerData), searched by code, name and module; delete the checked ones. --%>
<html>
<head><title>Data dictionary</title></head>
<body>
<h1>Data dictionary</h1>
<form action="listDictionaryType.do" method="post">
	Code <input type="text" name="dictionary_code" value="<c:out value='${param.dictionary_code}' />" />
	Name <input type="text" name="dictionary_name" value="<c:out value='${param.dictionary_name}' />" />
	Module <input type="text" name="module_name" value="<c:out value='${param.module_name}' />" />
	<input type="submit" value="Search" />
</form>
<p><a href="initDictionaryType.do">New dictionary type</a></p>
<form action="delDictionaryType.do" method="post">
<table border="1">
	<tr><th></th><th>Code</th><th>Name</th><th>Source</th><th>Module</th></tr>
	<c:forEach items="${pagerData}" var="t">
	<tr>
		<td><input type="checkbox" name="dictIds" value="<c:out value='${t.dictionary_type_id}' />" /></td>
		<td><a href="showDictionaryType.do?dictionary_type_id=<c:out value='${t.dictionary_type_id}' />"><c:out value="${t.dictionary_code}" /></a></td>
		<td><c:out value="${t.dictionary_name}" /></td>
		<td><c:out value="${t.data_from == '1' ? 'SQL' : 'items'}" /></td>
		<td><c:out value="${t.module_name}" /></td>
	</tr>
	</c:forEach>
</table>
<input type="submit" value="Delete checked" />
</form>
<c:url var="pageUrl" value="listDictionaryType.do">
	<c:param name="dictionary_code" value="${param.dictionary_code}" />
	<c:param name="dictionary_name" value="${param.dictionary_name}" />
	<c:param name="module_name" value="${param.module_name}" />
	<c:param name="pageSize" value="${pager.pageSize}" />
	<c:param name="currentPage" value="${pager.currentPage}" />
</c:url>
<p>Page <c:out value="${pager.currentPage}" /> of <c:out value="${pager.totalPages}" /> (<c:out value="${pager.totalRows}" /> rows):
	<a href="<c:out value='${pageUrl}' />&amp;pageMethod=first">first</a>
	<a href="<c:out value='${pageUrl}' />&amp;pageMethod=previous">previous</a>
	<a href="<c:out value='${pageUrl}' />&amp;pageMethod=next">next</a>
	<a href="<c:out value='${pageUrl}' />&amp;pageMethod=last">last</a>
</p>
</body>
</html>
