<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<fmt:setLocale value="zh_CN" />
<%-- An organisation (umOrg, the form bean orgForm); saved by saveOrgs. --%>
<html>
<head><title>Organisation</title></head>
<body>
<h1><c:out value="${orgname}" /></h1>
<c:set var="f" value="${umOrg}" />
<c:if test="${savaUmOrg == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<form action="saveOrgs.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${f.todo}' />" />
	<input type="hidden" name="orgid" value="<c:out value='${f.orgid}' />" />
	<input type="hidden" name="oldParentid" value="<c:out value='${f.parentid}' />" />
	<input type="hidden" name="oldOrgtype" value="<c:out value='${f.orgtype}' />" />
	<input type="hidden" name="oldOrgname" value="<c:out value='${f.orgname}' />" />
	<input type="hidden" name="leaf" value="<c:out value='${f.leaf}' />" />
	<input type="hidden" name="deleted" value="<c:out value='${f.deleted}' />" />
	<input type="hidden" name="parentids" value="<c:out value='${f.parentids}' />" />
	<input type="hidden" name="parentnames" value="<c:out value='${f.parentnames}' />" />
	<input type="hidden" name="parenttypes" value="<c:out value='${f.parenttypes}' />" />
	<table>
		<tr><td>Name</td><td><input type="text" name="orgname" value="<c:out value='${f.orgname}' />" /></td></tr>
		<tr><td>Short name</td><td><input type="text" name="shortname" value="<c:out value='${f.shortname}' />" /></td></tr>
		<tr><td>Code</td><td><input type="text" name="orgcode" value="<c:out value='${f.orgcode}' />" /></td></tr>
		<tr><td>Type</td><td><select name="orgtype"><c:forEach var="t" items="${orgtype}"><option value="<c:out value='${t.typecode}' />" <c:if test="${t.typecode == f.orgtype}">selected="selected"</c:if>><c:out value="${t.typename}" /></option></c:forEach></select></td></tr>
		<tr><td>Parent (<span id="parentName"><c:out value="${parentName}" /></span>)</td><td><input type="text" name="parentid" value="<c:out value='${f.parentid}' />" /></td></tr>
		<tr><td>Attribute</td><td><input type="text" name="orgattribute" value="<c:out value='${f.orgattribute}' />" /></td></tr>
		<tr><td>Leaders (<c:out value="${leaderName}" />)</td><td><input type="text" name="leader" value="<c:out value='${f.leader}' />" /><input type="hidden" name="leadername" value="<c:out value='${leaderName}' />" /></td></tr>
		<tr><td>Principals (<c:out value="${principalName}" />)</td><td><input type="text" name="principal" value="<c:out value='${f.principal}' />" /><input type="hidden" name="principalname" value="<c:out value='${principalName}' />" /></td></tr>
		<tr><td>Secretaries (<c:out value="${f.secretaryname}" />)</td><td><input type="text" name="secretary" value="<c:out value='${f.secretary}' />" /></td></tr>
		<tr><td>Income managers (<c:out value="${f.incomemanname}" />)</td><td><input type="text" name="incomeman" value="<c:out value='${f.incomeman}' />" /></td></tr>
		<tr><td>Referred organisation (<c:out value="${f.reforgname}" />)</td><td><input type="text" name="reforgid" value="<c:out value='${f.reforgid}' />" /></td></tr>
		<tr><td>SAP id</td><td><input type="text" name="sapid" value="<c:out value='${f.sapid}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${f.showorder}' />" /></td></tr>
		<tr><td>Created</td><td><input type="text" name="createdate1" value="<fmt:formatDate value='${f.createdate1}' pattern='yyyy-MM-dd HH:mm:ss' />" /></td></tr>
		<tr><td>Memo</td><td><input type="text" name="memo" value="<c:out value='${f.memo}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<c:if test="${not empty f.orgid}"><p><a href="editOrgs.do?todo=create&amp;parentid=${f.orgid}">new sub-organisation</a> <a href="editUsers.do?todo=create&amp;orgid=${f.orgid}">new user</a> <a href="deleteOrgs.do?orgid=${f.orgid}">delete</a> <a href="deleteDataToXml.do?type=UM_ORG&amp;dataid=${f.orgid}">to the recycle bin</a></p></c:if>
<p><a href="orgTree.do">organisation tree</a></p>
</body>
</html>
