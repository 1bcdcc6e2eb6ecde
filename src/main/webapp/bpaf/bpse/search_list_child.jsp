<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The results of a search (list of entries; title and summary carry the keyword highlighting, the url is
     stored XML-escaped), with the page links (splitePageStr, which call gotoUrl(page) and gotoPage()). --%>
<html>
<head><title>Search results</title>
<script>
function gotoUrl(p) { var f = document.getElementById('pager'); f.pageIndex.value = p; f.submit(); }
function gotoPage() { if (event.keyCode == 13) { gotoUrl(parseInt(document.getElementById('pa').value, 10) - 1); } }
</script>
</head>
<body>
<form id="pager" action="<c:url value='/BpseSearch' />" method="post">
	<input name="keyword" value="<c:out value='${keyword}' />" />
	<input type="hidden" name="or_and" value="<c:out value='${or_and}' />" />
	<input type="hidden" name="classes" value="<c:out value='${empty classes ? "all" : classes}' />" />
	<input type="hidden" name="flag" value="<c:out value='${flag}' />" />
	<input type="hidden" name="pageIndex" value="0" />
	<input type="submit" value="Search" />
</form>
<p id="summary"><c:out value="${totalCount}" /> found in <c:out value="${spendTime}" /> s</p>
<c:forEach items="${list}" var="r">
<div class="hit">
	<h3><a href="<c:out value='${r.url}' escapeXml="false" />"><c:out value="${r.indexTitle}" escapeXml="false" /></a></h3>
	<p><c:out value="${r.shortExplain}" escapeXml="false" /></p>
	<p><c:out value="${r.menuname}" /> <c:out value="${r.ownername}" /> <c:out value="${r.timestamp}" /></p>
</div>
</c:forEach>
<p><c:out value="${splitePageStr}" escapeXml="false" /></p>
</body>
</html>
