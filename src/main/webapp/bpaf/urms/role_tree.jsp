<%@ page contentType="text/xml; charset=GBK" %><%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %><c:out value="${treeXML}" escapeXml="false" />
