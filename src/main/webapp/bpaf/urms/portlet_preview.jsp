<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The preview of a frameset at its scale: the size (iwidth x iheight) and its main frame. --%>
<html>
<head><title>Preview</title></head>
<body>
<p>Size: <span id="size"><c:out value="${iwidth}" />x<c:out value="${iheight}" /></span></p>
<iframe src="previewPortlets.do?frameid=main&amp;framesetid=<c:out value='${param.framesetid}' />" width="<c:out value='${iwidth}' />" height="<c:out value='${iheight}' />"></iframe>
</body>
</html>
