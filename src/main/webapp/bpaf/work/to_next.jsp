<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Shown after a document is submitted (WFOperator.toNext): the document's workflow parameters come along. --%>
<html>
<head><title>提交成功</title></head>
<body>
<h1>提交成功</h1>
<p>文档已提交。</p>
<p><a href="<c:url value="/workitem.do"><c:param name="openSrc" value="DB" /></c:url>">处理下一条待办</a></p>
<p><a href="<c:url value="/workitem.do"><c:param name="openSrc" value="YB" /></c:url>">已办</a></p>
</body>
</html>
