<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The processes not deleted (wfprocesss, a page of WfProcess), with the copy/export/delete actions on the checked rows. --%>
<html>
<head><title>流程定义</title></head>
<body>
<h1>流程定义</h1>
<c:if test="${not empty flag}"><p class="flag"><c:out value="${flag}" /></p></c:if>
<form method="get" action="<c:url value="/listWfProcesss.do" />">
系统 <input name="syscode" value="<c:out value="${syscode}" />" />
业务类型 <select name="apptype"><c:forEach var="t" items="${apptypelist}"><option value="<c:out value="${t.apptype}" />" <c:if test="${t.apptype == apptype}">selected</c:if>><c:out value="${t.appname}" /></option></c:forEach></select>
流程名称 <input name="processname" value="<c:out value="${processname}" />" />
<input type="submit" value="查询" />
</form>
<p><a href="<c:url value="/editWfProcess.do?todo=create" />">新建流程</a></p>
<form method="post" action="<c:url value="/delFlgWfProcesss.do" />">
<input type="hidden" name="syscode" value="<c:out value="${syscode}" />" /><input type="hidden" name="apptype" value="<c:out value="${apptype}" />" /><input type="hidden" name="processname" value="<c:out value="${processname}" />" />
<table border="1">
	<tr><th></th><th>流程名称</th><th>系统</th><th>业务类型</th><th>状态</th><th>版本</th><th></th></tr>
	<c:forEach var="p" items="${wfprocesss.pageList}">
	<tr><td><input type="checkbox" name="selectedRow" value="<c:out value="${p.processid}" />" /></td>
	<td><a href="<c:url value="/editWfProcess.do"><c:param name="todo" value="update" /><c:param name="processid" value="${p.processid}" /></c:url>"><c:out value="${p.processname}" /></a></td>
	<td><c:out value="${p.systemcode}" /></td><td><c:out value="${p.apptype}" /></td><td><c:out value="${p.status}" /></td><td><c:out value="${p.version}" /></td>
	<td><a href="<c:url value="/deleteWfProcess.do"><c:param name="id" value="${p.processid}" /><c:param name="syscode" value="${syscode}" /><c:param name="apptype" value="${apptype}" /><c:param name="processname" value="${processname}" /></c:url>">删除</a> <a href="<c:url value="/deleteDataToXml.do"><c:param name="type" value="WF_PRO" /><c:param name="dataid" value="${p.processid}" /></c:url>">放入回收站</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage total="${wfprocesss.totalRecord}" pageParam="intCurrPage" />
<p><input type="submit" value="删除标记" />
<input type="submit" value="复制" formaction="<c:url value="/copyFlw.do" />" />
<input type="submit" value="完全复制" formaction="<c:url value="/copyFullFlw.do" />" />
<select name="menuItem"><option value="txt">文本</option><option value="excel">Excel</option><option value="xpdl">XPDL</option></select>
<input type="submit" value="导出" formaction="<c:url value="/exportFlw.do" />" /></p>
</form>
<form method="post" enctype="multipart/form-data" action="<c:url value="/importFlw.do" />">
<p>导入 <select name="fileType"><option value="txt">文本</option><option value="xls">Excel</option><option value="xpdl">XPDL</option></select>
<input type="file" name="theFile" /> <input type="submit" value="导入" />
<input type="submit" value="检查" formaction="<c:url value="/importFlwCheck.do" />" /></p>
</form>
</body>
</html>
