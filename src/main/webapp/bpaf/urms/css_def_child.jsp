<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The definitions of a style (css_doc, the XML of cssForm): each css group, its styles and their classes, as fields
     named css|style|class + attribute + _ + the ids of the group, style and class (the names CssDefHelper reads).
     saveCssDef stores them (flag=createCss also writes css/style/CODE/cssfile_CODE.css); saveCssDefAs stores the
     application page group (appPage) again as the XML of its CSS. --%>
<html>
<head><title>Style definitions</title></head>
<body>
<h1>Style definitions of <c:out value="${cssForm.cssname}" /> (<c:out value="${cssForm.csscode}" />)</h1>
<form action="saveCssDef.do" method="post">
	<input type="hidden" name="cssid" value="<c:out value='${cssForm.cssid}' />" />
	<input type="hidden" name="asCssId" value="<c:out value='${cssForm.cssid}' />" />
	<c:forEach var="css" items="${css_doc.rootElement.children}">
		<c:forEach var="a" items="${css.attributes}"><c:if test="${a.name == 'id'}"><c:set var="cid" value="${a.value}" /></c:if></c:forEach>
		<fieldset><legend>css <c:out value="${cid}" /></legend>
		<c:forEach var="a" items="${css.attributes}"><c:out value="${a.name}" /> <input type="text" name="css<c:out value='${a.name}' />_<c:out value='${cid}' />" value="<c:out value='${a.value}' />" /> </c:forEach>
		<c:forEach var="style" items="${css.children}">
			<c:forEach var="a" items="${style.attributes}"><c:if test="${a.name == 'id'}"><c:set var="sid" value="${a.value}" /></c:if></c:forEach>
			<fieldset><legend>style <c:out value="${sid}" /></legend>
			<c:forEach var="a" items="${style.attributes}"><c:out value="${a.name}" /> <input type="text" name="style<c:out value='${a.name}' />_<c:out value='${cid}' />_<c:out value='${sid}' />" value="<c:out value='${a.value}' />" /> </c:forEach>
			<table border="1">
			<c:forEach var="cls" items="${style.children}">
				<c:forEach var="a" items="${cls.attributes}"><c:if test="${a.name == 'id'}"><c:set var="kid" value="${a.value}" /></c:if></c:forEach>
				<tr><c:forEach var="a" items="${cls.attributes}"><td><c:out value="${a.name}" /> <input type="text" name="class<c:out value='${a.name}' />_<c:out value='${cid}' />_<c:out value='${sid}' />_<c:out value='${kid}' />" value="<c:out value='${a.value}' />" /></td></c:forEach></tr>
			</c:forEach>
			</table>
			</fieldset>
		</c:forEach>
		</fieldset>
	</c:forEach>
	<label><input type="checkbox" name="flag" value="createCss" /> write the CSS file</label>
	<input type="submit" value="Save" />
	<button type="submit" formaction="saveCssDefAs.do">Store the application page group anew</button>
</form>
<p><a href="listCsses.do">list</a></p>
</body>
</html>
