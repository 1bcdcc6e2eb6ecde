<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<fmt:setLocale value="zh_CN" />
<%-- A user (umUser, the form bean userForm) of an organisation (orgName); saved by saveUsers. The password shows as
     a placeholder; sent back unchanged it keeps the stored one. --%>
<html>
<head><title>User</title></head>
<body>
<h1><c:out value="${username}" /></h1>
<c:set var="f" value="${umUser}" />
<c:if test="${savaUmUser == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<form action="saveUsers.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${f.todo}' />" />
	<input type="hidden" name="userid" value="<c:out value='${f.userid}' />" />
	<input type="hidden" name="oldOrgid" value="<c:out value='${f.orgid}' />" />
	<input type="hidden" name="parentids" value="<c:out value='${f.parentids}' />" />
	<input type="hidden" name="parentnames" value="<c:out value='${f.parentnames}' />" />
	<input type="hidden" name="parenttypes" value="<c:out value='${f.parenttypes}' />" />
	<input type="hidden" name="deleted" value="<c:out value='${f.deleted}' />" />
	<table>
		<tr><td>Organisation (<span id="orgName"><c:out value="${orgName}" /></span>)</td><td><input type="text" name="orgid" value="<c:out value='${f.orgid}' />" /></td></tr>
		<tr><td>Logon</td><td><input type="text" name="logonid" value="<c:out value='${f.logonid}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="username" value="<c:out value='${f.username}' />" /></td></tr>
		<tr><td>Full name</td><td><input type="text" name="fullname" value="<c:out value='${f.fullname}' />" /></td></tr>
		<tr><td>Password</td><td><input type="password" name="password" value="<c:out value='${f.password}' />" /></td></tr>
		<tr><td>Password again</td><td><input type="password" name="againpassword" value="<c:out value='${f.againpassword}' />" /></td></tr>
		<tr><td>Employee no.</td><td><input type="text" name="emploeeid" value="<c:out value='${f.emploeeid}' />" /></td></tr>
		<tr><td>English name</td><td><input type="text" name="enname" value="<c:out value='${f.enname}' />" /></td></tr>
		<tr><td>Title</td><td><input type="text" name="title" value="<c:out value='${f.title}' />" /></td></tr>
		<tr><td>Post</td><td><input type="text" name="postid" value="<c:out value='${f.postid}' />" /></td></tr>
		<tr><td>Email</td><td><input type="text" name="email" value="<c:out value='${f.email}' />" /></td></tr>
		<tr><td>Office phone</td><td><input type="text" name="officephone" value="<c:out value='${f.officephone}' />" /></td></tr>
		<tr><td>Mobile</td><td><input type="text" name="mobile" value="<c:out value='${f.mobile}' />" /></td></tr>
		<tr><td>Fax</td><td><input type="text" name="fax" value="<c:out value='${f.fax}' />" /></td></tr>
		<tr><td>SAP id</td><td><input type="text" name="sapid" value="<c:out value='${f.sapid}' />" /></td></tr>
		<tr><td>Leaders (<c:out value="${leaderName}" />)</td><td><input type="text" name="leader" value="<c:out value='${f.leader}' />" /><input type="hidden" name="leadername" value="<c:out value='${leaderName}' />" /></td></tr>
		<tr><td>Other identities (<span id="mulripleNames"><c:out value="${mulripleNames}" /></span>)</td><td><input type="text" name="mulriple" value="<c:out value='${f.mulriple}' />" /></td></tr>
		<tr><td>Status (1 in use, 3 frozen)</td><td><input type="text" name="status" value="<c:out value='${f.status}' />" /></td></tr>
		<tr><td>Login type</td><td><input type="text" name="logintype" value="<c:out value='${f.logintype}' />" /></td></tr>
		<tr><td>UKey</td><td><input type="text" name="ukeyenabled" value="<c:out value='${f.ukeyenabled}' />" /></td></tr>
		<tr><td>Frameset (<c:out value="${f.framesetname}" />)</td><td><input type="text" name="framesetid" value="<c:out value='${f.framesetid}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${f.showorder}' />" /></td></tr>
		<tr><td>Valid until</td><td><input type="text" name="age1" value="<fmt:formatDate value='${f.age1}' pattern='yyyy-MM-dd' />" /></td></tr>
		<tr><td>Created</td><td><input type="text" name="createdate1" value="<fmt:formatDate value='${f.createdate1}' pattern='yyyy-MM-dd HH:mm:ss' />" /></td></tr>
		<tr><td>Memo</td><td><input type="text" name="memo" value="<c:out value='${f.memo}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<c:if test="${not empty f.userid}"><p><a href="deleteUsers.do?userid=${f.userid}">delete</a></p></c:if>
<p><a href="orgTree.do">organisation tree</a></p>
</body>
</html>
