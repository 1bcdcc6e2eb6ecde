<%@ page contentType="text/plain; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>code=<c:out value="${requestScope.code}" />
msg=<c:out value="${requestScope.msg}" />
<c:if test="${requestScope.code == '1'}">userid=<c:out value="${requestScope.userid}" />
username=<c:out value="${requestScope.username}" />
orgname=<c:out value="${requestScope.orgname}" />
</c:if>
