<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- 已办 (workitemList of WorkitemForm): the columns of the work item settings of status YB, a page of rows. --%>
<html>
<head><title>已办</title>
<%@ include file="/bpaf/work/show_workitem.jspf" %>
</head>
<body>
<h1>已办</h1>
<p><a href="queryApptypeSelect.do?openSrc=YB">查询</a></p>
<table border="1">
<gdcn:workItemDefined listName="workitemList" status="YB" />
</table>
<gdcn:splitPage />
</body>
</html>
