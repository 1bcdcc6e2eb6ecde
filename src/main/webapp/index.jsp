<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>BPAF</title></head>
<body>
<h1>BPAF</h1>
<p><a href="<%=request.getContextPath()%>/login.jsp">Login</a></p>
</body>
</html>
