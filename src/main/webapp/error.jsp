<%@ page contentType="text/html; charset=UTF-8" isErrorPage="true" %>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<%-- The page of the global exception handler (deadlock message) and the container's error page
     (exception trace in a comment). --%>
<html>
<head><title>Error</title></head>
<body>
<asb:globalErrorHandler/>
<p>The request could not be completed.</p>
<asb:exceptionStack/>
</body>
</html>
