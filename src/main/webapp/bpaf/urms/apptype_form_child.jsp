<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- An application type (the form bean apptypeForm, also umApptype); saved by saveApptypes. --%>
<html>
<head><title>Application type</title></head>
<body>
<h1>Application type</h1>
<c:set var="f" value="${apptypeForm}" />
<c:if test="${savaUmApptype == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<form action="saveApptypes.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${f.todo}' />" />
	<input type="hidden" name="apptypeid" value="<c:out value='${f.apptypeid}' />" />
	<table>
		<tr><td>System</td><td><select name="syscode">
			<c:forEach var="s" items="${systemList}"><option value="<c:out value='${s.syscode}' />" <c:if test="${s.syscode == f.syscode}">selected="selected"</c:if>><c:out value="${s.sysname}" /></option></c:forEach>
		</select></td></tr>
		<tr><td>Code</td><td><input type="text" name="apptype" value="<c:out value='${f.apptype}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="apptypename" value="<c:out value='${f.apptypename}' />" /></td></tr>
		<tr><td>URL</td><td><input type="text" name="url" value="<c:out value='${f.url}' />" /></td></tr>
		<tr><td>Document URL</td><td><input type="text" name="docurl" value="<c:out value='${f.docurl}' />" /></td></tr>
		<tr><td>Mobile URL</td><td><input type="text" name="mobileurl" value="<c:out value='${f.mobileurl}' />" /></td></tr>
		<tr><td>Hidden (Y, N)</td><td><c:choose><c:when test="${canHidden}"><input type="text" name="hidden" value="<c:out value='${f.hidden}' />" /></c:when><c:otherwise><c:out value="${f.hidden}" /> (the type has processes)<input type="hidden" name="hidden" value="N" /></c:otherwise></c:choose></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${f.showorder}' />" /></td></tr>
		<tr><td>Memo</td><td><input type="text" name="memo" value="<c:out value='${f.memo}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<p><a href="listApptypes.do">list</a></p>
</body>
</html>
