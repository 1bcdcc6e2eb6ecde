<%@ page contentType="text/xml;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="com.torbedex.bpaf.common.helper.SpringHelper" %>
<%@ page import="com.torbedex.bpaf.dsgn.model.MapPage" %>
<%@ page import="com.torbedex.bpaf.dsgn.model.Table" %>
<%@ page import="com.torbedex.bpaf.dsgn.service.MapFormService" %>
<!-- JAVA LIB AREA -->
<%
	String _todo = request.getParameter("todo") == null ? "" : request.getParameter("todo");
	String _apptype = request.getParameter("apptype") == null ? "" : request.getParameter("apptype");
	String _processid = request.getParameter("processId") == null ? "" : request.getParameter("processId");
	String _appid = request.getParameter("resourceId") == null ? "" : request.getParameter("resourceId");
	String _workitemid = request.getParameter("workitemId") == null ? "" : request.getParameter("workitemId");
	String _processinstanceid = request.getParameter("processInstanceId") == null ? "" : request.getParameter("processInstanceId");
	MapFormService mapformService = (MapFormService) SpringHelper.getBean("mapformService");
	/***USER DEFINE AREA***/
%>
