<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- 待办 (workitemList of WorkitemForm): the columns of the work item settings of status DB, a page of rows. --%>
<html>
<head><title>待办</title>
<%@ include file="/bpaf/work/show_workitem.jspf" %>
</head>
<body>
<h1>待办</h1>
<p><a href="queryApptypeSelect.do?openSrc=DB">查询</a></p>
<table border="1">
<gdcn:workItemDefined listName="workitemList" status="DB" />
</table>
<gdcn:splitPage />
</body>
</html>
