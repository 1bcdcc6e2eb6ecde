<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The form parameters of a search column: for each indexed field (resourceid, indexTitle, lastmodified,
     ownerId, ownerName, and the lists shortExplain, indexContent) the request parameter of the
     application's own save that carries it (posted as SETTINGID_form), and the save hooks (FieldForm). --%>
<c:set var="f" value="${FieldForm}" />
<html>
<head><title>Form parameters</title></head>
<body>
<h1>Form parameters of <c:out value="${f.menuname}" /></h1>
<form action="saveFormParameter.do" method="post">
	<input type="hidden" name="resourceId" value="<c:out value='${resourceId}' />" />
	<table>
		<c:set var="single" value="resourceid,indexTitle,lastmodified,ownerId,ownerName" />
		<c:forEach var="name" items="${single}">
			<c:set var="v" value="${requestScope[name]}" />
			<c:if test="${not empty v.resourceId}"><tr><td><c:out value="${name}" /> (<c:out value="${v.fieldName}" />)</td>
				<td><input name="<c:out value='${v.resourceId}' />_form" value="<c:out value='${v.formParameter}' />" /></td></tr></c:if>
		</c:forEach>
		<c:forEach var="v" items="${shortExplain}"><tr><td>shortExplain (<c:out value="${v.fieldName}" />)</td>
			<td><input name="<c:out value='${v.resourceId}' />_form" value="<c:out value='${v.formParameter}' />" /></td></tr></c:forEach>
		<c:forEach var="v" items="${indexContent}"><tr><td>indexContent (<c:out value="${v.fieldName}" />)</td>
			<td><input name="<c:out value='${v.resourceId}' />_form" value="<c:out value='${v.formParameter}' />" /></td></tr></c:forEach>
		<tr><td>addDo, parameter</td><td><input name="addDo" value="<c:out value='${f.addDo}' />" /> <input name="addDoParameter" value="<c:out value='${f.addDoParameter}' />" /></td></tr>
		<tr><td>addSubmitDo, parameter</td><td><input name="addSubmitDo" value="<c:out value='${f.addSubmitDo}' />" /> <input name="addSubmitDoParameter" value="<c:out value='${f.addSubmitDoParameter}' />" /></td></tr>
		<tr><td>addAttributeKey, type</td><td><input name="addAttributeKey" value="<c:out value='${f.addAttributeKey}' />" /> <input name="addAttributeType" value="<c:out value='${f.addAttributeType}' />" /></td></tr>
		<tr><td>updateDo, parameter</td><td><input name="updateDo" value="<c:out value='${f.updateDo}' />" /> <input name="updateDoParameter" value="<c:out value='${f.updateDoParameter}' />" /></td></tr>
		<tr><td>updateSubmitDo, parameter</td><td><input name="updateSubmitDo" value="<c:out value='${f.updateSubmitDo}' />" /> <input name="updateSubmitDoParameter" value="<c:out value='${f.updateSubmitDoParameter}' />" /></td></tr>
		<tr><td>deleteDo, parameter, key</td><td><input name="deleteDo" value="<c:out value='${f.deleteDo}' />" /> <input name="deleteDoParameter" value="<c:out value='${f.deleteDoParameter}' />" /> <input name="deletekey" value="<c:out value='${f.deletekey}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
</body>
</html>
