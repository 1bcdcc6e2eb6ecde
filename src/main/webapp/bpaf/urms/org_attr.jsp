<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The organisation attributes to choose from: the items of the dictionary (dictitems). --%>
<html>
<head><title>Attributes</title></head>
<body>
<ul><c:forEach var="i" items="${dictitems}"><li class="item"><c:out value="${i.itemcode}" />: <c:out value="${i.itemvalue}" /></li></c:forEach></ul>
</body>
</html>
