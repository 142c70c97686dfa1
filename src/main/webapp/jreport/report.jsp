<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Report</title></head>
<body>
<p>Report page, served only when opened from the report file sender or remote HTML viewer.</p>
</body>
</html>
