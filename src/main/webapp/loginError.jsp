<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<html>
<head><title>Sign-in failed</title></head>
<body>
<asb:message key="ERROR" scope="session" type="error"/>
<p>Sign-in failed. <a href="<%= request.getContextPath() %>/index.jsp">Try again</a>.</p>
</body>
</html>
