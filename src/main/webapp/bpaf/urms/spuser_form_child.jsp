<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<fmt:setLocale value="zh_CN" />
<%-- A super user (umSpuser, the form bean spuserForm; action = its name); saved by saveSpusers (todo comeback
     restores a cancelled one). The password shows as a placeholder. --%>
<html>
<head><title>Super user</title></head>
<body>
<h1><c:out value="${action}" /></h1>
<c:set var="f" value="${spuserForm}" />
<c:if test="${savaUmSpuser == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<c:if test="${savaUmSpuser == 'comebackSucceed'}"><p id="saved">Restored.</p></c:if>
<form action="saveSpusers.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${f.todo}' />" />
	<input type="hidden" name="spuserid" value="<c:out value='${f.spuserid}' />" />
	<table>
		<tr><td>Logon</td><td><input type="text" name="logonid" value="<c:out value='${f.logonid}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="spusername" value="<c:out value='${f.spusername}' />" /></td></tr>
		<tr><td>Password</td><td><input type="password" name="password" value="<c:out value='${f.password}' />" /></td></tr>
		<tr><td>Password again</td><td><input type="password" name="againpassword" value="<c:out value='${f.againpassword}' />" /></td></tr>
		<tr><td>Status (SY in use, TY stopped, SC cancelled)</td><td><input type="text" name="status" value="<c:out value='${f.status}' />" /></td></tr>
		<tr><td>Frameset</td><td><select name="framesetid"><option value=""></option>
			<c:forEach var="fs" items="${framesetList}"><option value="<c:out value='${fs.framesetid}' />" <c:if test="${fs.framesetid == f.framesetid}">selected="selected"</c:if>><c:out value="${fs.framesetname}" /></option></c:forEach>
		</select></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${f.showorder}' />" /></td></tr>
		<tr><td>Valid until</td><td><input type="text" name="age1" value="<fmt:formatDate value='${f.age1}' pattern='yyyy-MM-dd' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<p><a href="listSpusers.do">list</a></p>
</body>
</html>
