<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The query of my 已办: the form and the rows found (workitemList of WorkitemForm). --%>
<html>
<head><title>已办查询</title>
<%@ include file="/bpaf/work/show_workitem.jspf" %>
</head>
<body>
<h1>已办查询</h1>
<c:set var="querytype" value="YB" scope="request" />
<%@ include file="/bpaf/work/work_queryform.jsp" %>
<table border="1">
<gdcn:workItemDefined listName="workitemList" status="YB" />
</table>
<gdcn:splitPage />
</body>
</html>
