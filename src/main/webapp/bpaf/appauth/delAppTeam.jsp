<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- After delAppTeam, which removes nothing: a team goes with its document (AuthInitUtil.removeTeamAndMembers). --%>
<html>
<head><title>Team</title></head>
<body>
<p>The team of a document is removed with the document.</p>
</body>
</html>
