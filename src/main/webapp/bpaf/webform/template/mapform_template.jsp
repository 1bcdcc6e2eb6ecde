<%@ page contentType="text/xml;charset=UTF-8" pageEncoding="UTF-8" %>
<!-- JAVA LIB AREA -->
<%
	String _todo = request.getParameter("todo") == null ? "" : request.getParameter("todo");
	String _apptype = request.getParameter("apptype") == null ? "" : request.getParameter("apptype");
	String _processid = request.getParameter("processId") == null ? "" : request.getParameter("processId");
	String _appid = request.getParameter("resourceId") == null ? "" : request.getParameter("resourceId");
	String _workitemid = request.getParameter("workitemId") == null ? "" : request.getParameter("workitemId");
	String _processinstanceid = request.getParameter("processInstanceId") == null ? "" : request.getParameter("processInstanceId");
	/***USER DEFINE AREA***/
%>
