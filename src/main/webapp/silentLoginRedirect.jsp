<%@ page contentType="text/html; charset=UTF-8" %><%
// The path to go to after a silent sign-in (protocol and host already stripped).
String requestUrl = request.getParameter("requestUrl");
response.sendRedirect(requestUrl != null ? requestUrl : request.getContextPath() + "/index.jsp");
%>
