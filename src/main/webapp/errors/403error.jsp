<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Forbidden</title></head>
<body>
<h1>403</h1>
<p>You are not allowed to see this page.</p>
</body>
</html>
