<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A portlet (the form bean portletForm, also umPortlet) with the systems (sysList) and the frames (frameList,
     "id,name"); saved by savePortlets (bounds left,top,width,height; "A" stands for "%"). --%>
<html>
<head><title>Portlet</title></head>
<body>
<h1>Portlet</h1>
<c:set var="f" value="${portletForm}" />
<form action="savePortlets.do" method="post">
	<input type="hidden" name="portletid" value="<c:out value='${f.portletid}' />" />
	<input type="hidden" name="flag" value="<c:out value='${param.flag}' />" />
	<table>
		<tr><td>Frameset</td><td><input type="text" name="framesetid" value="<c:out value='${f.framesetid}' />" /></td></tr>
		<tr><td>Frame</td><td><input type="text" name="frameid" value="<c:out value='${f.frameid}' />" />
			<c:forEach var="fr" items="${frameList}"><c:out value="${fr}" />; </c:forEach></td></tr>
		<tr><td>Code</td><td><input type="text" name="portletcode" value="<c:out value='${f.portletcode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="portletname" value="<c:out value='${f.portletname}' />" /></td></tr>
		<tr><td>Bounds</td><td><input type="text" name="bound" value="<c:out value='${f.bound}' />" /></td></tr>
		<tr><td>URL</td><td><input type="text" name="url" value="<c:out value='${f.url}' />" /></td></tr>
		<tr><td>System</td><td><select name="syscode"><option value=""></option>
			<c:forEach var="s" items="${sysList}"><option value="<c:out value='${s.syscode}' />" <c:if test="${s.syscode == f.syscode}">selected="selected"</c:if>><c:out value="${s.sysname}" /></option></c:forEach>
		</select></td></tr>
		<tr><td>Layout (V, H)</td><td><input type="text" name="layout" value="<c:out value='${f.layout}' />" /></td></tr>
		<tr><td>Scrolling</td><td><input type="text" name="scrolling" value="<c:out value='${f.scrolling}' />" /></td></tr>
		<tr><td>Image</td><td><input type="text" name="img" value="<c:out value='${f.img}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${f.showorder}' />" /></td></tr>
		<tr><td>Memo</td><td><input type="text" name="memo" value="<c:out value='${f.memo}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<p><a href="listPortlets.do">list</a></p>
</body>
</html>
