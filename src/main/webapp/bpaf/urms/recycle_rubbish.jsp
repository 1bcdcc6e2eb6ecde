<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The related data a deletion would take along (rubbTables: table code to text) for the data described by refdata
     (of the kind typename). --%>
<html>
<head><title>Related data</title></head>
<body>
<h1><c:out value="${typename}" />: <span id="refdata"><c:out value="${refdata}" /></span></h1>
<ul>
	<c:forEach var="t" items="${rubbTables}"><li><c:out value="${t.key}" />: <c:out value="${t.value}" /></li></c:forEach>
</ul>
</body>
</html>
