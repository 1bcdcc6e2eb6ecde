<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- UKey certificates (certList) with the query form (queryCerts) and links to edit, bind, free and delete. --%>
<html>
<head><title>Certificates</title></head>
<body>
<h1>Certificates</h1>
<form action="queryCerts.do" method="post">
	Logon <input type="text" name="logonid" /> Name <input type="text" name="username" /> Title <input type="text" name="certtitle" />
	Bound (Y, N) <input type="text" name="bindstatus" /> Valid from <input type="text" name="fromdate" /> to <input type="text" name="todate" />
	<input type="submit" value="Search" />
</form>
<p><a href="editCert.do">new</a> Total: <span id="total"><c:out value="${totalRecord}" /></span></p>
<table border="1">
	<tr><th>Title</th><th>Logon</th><th>Name</th><th>Thumbprint</th><th>From</th><th>To</th><th>Bound</th><th></th></tr>
	<c:forEach var="c" items="${certList}">
	<tr class="cert"><td><c:out value="${c.certtitle}" /></td><td><c:out value="${c.logonid}" /></td><td><c:out value="${c.username}" /></td><td><c:out value="${c.certthumbprint}" /></td><td><c:out value="${c.fromdate}" /></td><td><c:out value="${c.todate}" /></td><td><c:out value="${c.bindstatus}" /></td><td><a href="editCert.do?certid=${c.certid}">edit</a> <a href="bindCerts.do?ids=${c.certid}">bind</a> <a href="freeCerts.do?ids=${c.certid}">free</a> <a href="delCerts.do?ids=${c.certid}">delete</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>
