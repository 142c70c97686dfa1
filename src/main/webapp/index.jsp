<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Console</title></head>
<body>
<h1>Console</h1>
<p>Signed in as <%= request.getRemoteUser() == null ? "nobody" : request.getRemoteUser() %>.</p>
</body>
</html>
