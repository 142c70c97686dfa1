<%-- Try page: a custom tab of a primary tab with its content page, fetched by WebClientBean.getHtmlContents. --%><%@ page contentType="text/html; charset=UTF-8" import="com.melreza.asb.web.util.*" %><%
WebClientBean bean = new WebClientBean();
CustomTabData custom = bean.getCustomTabData(request.getParameter("primaryTabName"), request.getParameter("customTabName"));
%><html>
<head><title><%= custom.getDisplayName() %></title></head>
<body>
<%= bean.getHtmlContents(request, custom.getContentUrl()) %>
</body>
</html>
