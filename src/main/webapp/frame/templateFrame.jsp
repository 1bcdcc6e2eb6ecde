<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ page import="com.torbedex.bpaf.security.model.LogonVO, com.torbedex.bpaf.security.yale.extUrlogin.CheckPwdOutofdate" %>
<%-- The portal frame: rows split top / middle / bottom, cols split the middle into left / main / right.
     url is the portal page (/showPortlets.do? when the page is reached without the login), each frame asks it for
     its frameid. The login's password-expiry warning (CheckPwdOutofdate.getTip) runs once here. --%>
<c:set var="url" value="${empty requestScope.url ? '/showPortlets.do?' : requestScope.url}" />
<% request.setAttribute("tip", CheckPwdOutofdate.getTip((LogonVO) session.getAttribute("LOGONVO"))); %>
<html>
<head>
<title><c:out value="${requestScope.title}" /></title>
<script type="text/javascript" src="${pageContext.request.contextPath}/bpaf/js/wf/workflow.js"></script>
<c:out value="${requestScope.script}" escapeXml="false" />
<%-- the warning offers the password page in top.mainIframe.contentFrame, which is this frameset's main frame --%>
<c:if test="${not empty tip}"><script type="text/javascript">window.addEventListener("load", function() {
	window.mainIframe = { contentFrame: frames["main"] };
	<c:out value="${tip}" escapeXml="false" />
}, false);</script></c:if>
</head>
<frameset rows="<c:out value="${empty requestScope.rows ? '60,*,24' : requestScope.rows}" />" frameborder="0">
	<frame name="top" src="<c:url value="/top.do" />" scrolling="no" />
	<frameset cols="<c:out value="${empty requestScope.cols ? '200,*,0' : requestScope.cols}" />" frameborder="0">
		<frame name="left" src="<c:url value="/left.do"><c:param name="flag" value="0" /></c:url>" />
		<frame name="main" src="<c:url value="${url}frameid=main" />" />
		<frame name="right" src="<c:url value="${url}frameid=right" />" />
	</frameset>
	<frame name="bottom" src="<c:url value="${url}frameid=bottom" />" scrolling="no" />
</frameset>
</html>
