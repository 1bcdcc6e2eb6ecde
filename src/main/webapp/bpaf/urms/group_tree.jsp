<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The groups of a system or the public ones (groupList); the groups below each come as XML from getGroupNodesXML. --%>
<html>
<head><title>Groups</title></head>
<body>
<ul><c:forEach var="g" items="${groupList}"><li class="group"><a href="editGroups.do?todo=update&amp;groupid=${g.groupid}"><c:out value="${g.groupname}" /></a> <a href="getGroupNodesXML.do?flgShow=<c:out value='${flgShow}' />&amp;groupid=${g.groupid}">below (XML)</a></li></c:forEach></ul>
<p><a href="listGroups.do?syscode=<c:out value='${param.syscode}' />">list</a></p>
</body>
</html>
