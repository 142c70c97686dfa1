<%@ page contentType="text/html; charset=UTF-8" import="com.melreza.asb.web.util.*" %>
<%-- The wait page of long-running actions: goes on to the action again (marked as coming from here). --%>
<% String next = HTMLEscaper.escapeHTMLAttribute(((ForwardAction) request.getAttribute("action_path_key")).getActionPath()); %>
<html>
<head><title>Please wait</title>
<meta http-equiv="refresh" content="0;url=<%= next %>"/>
</head>
<body>
<p>Please wait...</p>
<p><a href="<%= next %>">Continue</a></p>
</body>
</html>
