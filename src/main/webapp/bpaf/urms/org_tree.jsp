<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The organisation tree: its head (orgHead, orgHeadId, orgHeadType); the nodes below come as XML from
     getOrgNodesXML. Links to the other organisation jobs. --%>
<html>
<head><title>Organisations</title></head>
<body>
<h1>Organisations</h1>
<p>Root: <a id="head" href="editOrgs.do?todo=update&amp;orgid=<c:out value='${orgHeadId}' />"><c:out value="${orgHead}" /></a> (<c:out value="${orgHeadType}" />)
	<a href="getOrgNodesXML.do?flgShow=<c:out value='${flgShow}' />&amp;orgid=<c:out value='${orgHeadId}' />">nodes (XML)</a></p>
<p><a href="editOrgs.do?todo=create&amp;parentid=<c:out value='${orgHeadId}' />">new organisation</a>
	<a href="listOrgs.do">users</a> <a href="orderOrgs.do?orgid=<c:out value='${orgHeadId}' />">order</a>
	<a href="initExpOrg.do">export</a> <a href="updateOrgData.do">repair the parent lists</a> <a href="listOrgtypes.do">organisation types</a></p>
<h2>Import from Excel</h2>
<form action="importOrg.do" method="post" enctype="multipart/form-data">
	<input type="radio" name="importtype" value="0" checked="checked" /> with the passwords of the file
	<input type="radio" name="importtype" value="1" /> with the initial password <input type="text" name="initpassword" />
	<input type="file" name="file" /> <input type="submit" value="Import" />
</form>
</body>
</html>
