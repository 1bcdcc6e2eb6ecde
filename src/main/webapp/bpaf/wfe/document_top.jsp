<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The document administration's filter: the companies that own processes (corps) and the application types (apptypes). --%>
<html>
<head><title>文档管理</title></head>
<body>
<h1>文档管理</h1>
<form method="get" action="<c:url value="/queryDocWorkitemList.do" />">
公司 <select name="corpid"><c:forEach var="o" items="${corps}"><option value="<c:out value="${o.orgid}" />"><c:out value="${o.orgname}" /></option></c:forEach></select>
业务类型 <select name="apptype"><c:forEach var="t" items="${apptypes}"><option value="<c:out value="${t.apptype}" />"><c:out value="${t.appname}" /></option></c:forEach></select>
标题 <input name="title" />
<select name="status"><option value="DB">待办</option><option value="YB">已办</option></select>
<input type="submit" value="查询" />
</form>
</body>
</html>
