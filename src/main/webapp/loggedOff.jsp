<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Signed off</title></head>
<body>
<p>You are signed off. <a href="<%= request.getContextPath() %>/index.jsp">Sign in again</a>.</p>
</body>
</html>
