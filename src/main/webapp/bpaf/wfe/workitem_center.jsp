<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The work-item centre: the organisations the user manages (manageOrgList) and the application types (apptypeList); the grid is filled from listItems. --%>
<html>
<head><title>工作事务中心</title></head>
<body>
<h1>工作事务中心</h1>
<form method="post" action="<c:url value="/listItems.do" />">
<input type="hidden" name="isexport" value="true" />
管理组织 <select name="manageOrgId_text"><c:forEach var="o" items="${manageOrgList}"><option value="<c:out value="${o.orgid}" />"><c:out value="${o.orgname}" /></option></c:forEach></select>
业务类型 <select name="apptype_cb"><option value=""></option><c:forEach var="t" items="${apptypeList}"><option value="<c:out value="${t.apptype}" />"><c:out value="${t.appname}" /></option></c:forEach></select>
流程 <input name="flowname_cb" /> 标题 <input name="doctitle_text" />
<select name="doctype_radio"><option value="DB">待办</option><option value="YB">已办</option></select>
<input type="submit" value="导出" />
</form>
</body>
</html>
