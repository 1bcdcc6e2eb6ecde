<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A frameset (the form bean framesetForm, also umFrameset) with the styles to choose from (cssList) and the layout
     of its main area (layoutForm); saved by saveFramesets. --%>
<html>
<head><title>Frameset</title></head>
<body>
<h1>Frameset</h1>
<c:set var="f" value="${framesetForm}" />
<c:if test="${savaUmFrameset == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<form action="saveFramesets.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${f.todo}' />" />
	<input type="hidden" name="framesetid" value="<c:out value='${f.framesetid}' />" />
	<table>
		<tr><td>Code</td><td><input type="text" name="framesetcode" value="<c:out value='${f.framesetcode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="framesetname" value="<c:out value='${f.framesetname}' />" /></td></tr>
		<tr><td>Template</td><td><input type="text" name="template" value="<c:out value='${f.template}' />" /></td></tr>
		<tr><td>Rows (<c:out value="${f.rowsone}" /> | <c:out value="${f.rowstwo}" /> | <c:out value="${f.rowsthree}" />)</td><td><input type="text" name="framesetrows" value="<c:out value='${f.framesetrows}' />" /></td></tr>
		<tr><td>Cols (<c:out value="${f.colsone}" /> | <c:out value="${f.colstwo}" /> | <c:out value="${f.colsthree}" />)</td><td><input type="text" name="framesetcols" value="<c:out value='${f.framesetcols}' />" /></td></tr>
		<tr><td>Width, height, scale</td><td><input type="text" name="width" value="<c:out value='${f.width}' />" /> <input type="text" name="height" value="<c:out value='${f.height}' />" /> <input type="text" name="scale" value="<c:out value='${f.scale}' />" /></td></tr>
		<tr><td>Style</td><td><select name="stylecode"><option value=""></option>
			<c:forEach var="s" items="${cssList}"><option value="<c:out value='${s.csscode}' />" <c:if test="${s.csscode == f.stylecode}">selected="selected"</c:if>><c:out value="${s.cssname}" /></option></c:forEach>
		</select> name <input type="text" name="stylename" value="<c:out value='${f.stylename}' />" /></td></tr>
		<tr><td>Range: type (YG user, else organisation), id</td><td><input type="text" name="orgtype" value="<c:out value='${f.orgtype}' />" /> <input type="text" name="orgrange" value="<c:out value='${f.orgrange}' />" /> <c:out value="${f.orgname}" /></td></tr>
		<tr><td>Main area layout: mode, layout id</td><td><input type="text" name="layoutmod" value="<c:out value='${f.layoutmod}' />" /> <input type="text" name="layoutid" value="<c:out value='${f.layoutid}' />" /> <c:out value="${layoutForm.layname}" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${f.showorder}' />" /></td></tr>
		<tr><td>Memo</td><td><input type="text" name="memo" value="<c:out value='${f.memo}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<p><a href="listFramesets.do">list</a></p>
</body>
</html>
