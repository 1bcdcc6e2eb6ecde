<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- One page of a report as HTML (sbuffer, from ReportEngineServlet), with the refresh / Excel bar
     (headPage) and the page links (splitPage). --%>
<c:out value="${headPage}" escapeXml="false" />
<c:out value="${splitPage}" escapeXml="false" />
<c:out value="${sbuffer}" escapeXml="false" />
