<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Report</title></head>
<body>
<p>Report page, served only through the application's own forward or include.</p>
</body>
</html>
