<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The query of my 待办: the form and the rows found (workitemList of WorkitemForm). --%>
<html>
<head><title>待办查询</title>
<%@ include file="/bpaf/work/show_workitem.jspf" %>
</head>
<body>
<h1>待办查询</h1>
<c:set var="querytype" value="DB" scope="request" />
<%@ include file="/bpaf/work/work_queryform.jsp" %>
<table border="1">
<gdcn:workItemDefined listName="workitemList" status="DB" />
</table>
<gdcn:splitPage />
</body>
</html>
