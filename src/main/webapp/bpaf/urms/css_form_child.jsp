<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A style (cssForm); saved by saveCss (todo=saveAs answers with the saved id). The definitions come from an
     uploaded CSS file (css2Xml) or from another style (listCsses?todo=change, then useExist). --%>
<html>
<head><title>Style</title></head>
<body>
<h1>Style</h1>
<c:set var="f" value="${cssForm}" />
<c:if test="${not empty tip}"><p id="saved"><c:out value="${tip}" /></p></c:if>
<form action="saveCss.do" method="post">
	<input type="hidden" name="cssid" value="<c:out value='${f.cssid}' />" />
	<table>
		<tr><td>Code</td><td><input type="text" name="csscode" value="<c:out value='${f.csscode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="cssname" value="<c:out value='${f.cssname}' />" /></td></tr>
		<tr><td>Description</td><td><input type="text" name="cssdesc" value="<c:out value='${f.cssdesc}' />" /></td></tr>
		<tr><td>CSS file folder (css/style/CODE)</td><td><input type="text" name="cssfilepath" value="<c:out value='${f.cssfilepath}' />" /></td></tr>
		<tr><td>Image folder</td><td><input type="text" name="cssimgpath" value="<c:out value='${f.cssimgpath}' />" /></td></tr>
		<tr><td>Editable (Y, N)</td><td><input type="text" name="editable" value="<c:out value='${f.editable}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${f.showorder}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" /> <button type="submit" name="todo" value="saveAs">Save and return the id</button>
</form>
<c:if test="${not empty f.cssid}">
<h2>Definitions</h2>
<p><a href="editCssDef.do?cssid=${f.cssid}">edit definitions</a> <a href="listCsses.do?todo=change&amp;cssid=${f.cssid}">take over another style's definitions</a></p>
<form action="css2Xml.do" method="post" enctype="multipart/form-data">
	<input type="hidden" name="cssid" value="<c:out value='${f.cssid}' />" />
	CSS file <input type="file" name="theFile" /> charset <input type="text" name="charset" value="UTF-8" />
	<label><input type="checkbox" name="isTran" value="true" /> move url(...) to image/CODE/</label>
	<input type="submit" value="Import CSS" />
</form>
</c:if>
<p><a href="listCsses.do">list</a></p>
</body>
</html>
