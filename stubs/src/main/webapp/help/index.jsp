<%@ page contentType="text/html; charset=UTF-8" import="com.melreza.asb.web.util.HTMLEscaper" %>
<%-- Stand-in for the console's help system (outside this project): the page that the registry's
     help.url names, showing the topic asked for in its help.topic.parameter ("topic"). --%>
<html>
<head><title>Help</title></head>
<body>
<h1>Help</h1>
<p>Topic: <%= HTMLEscaper.escapeForElementContent(request.getParameter("topic")) %></p>
</body>
</html>
