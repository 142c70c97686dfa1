<%@ page contentType="text/html; charset=UTF-8" import="com.melreza.asb.web.util.*,java.net.URLEncoder,java.util.*" %>
<%-- The wait page of long-running actions: goes on to the action again (marked as coming from here),
     posting the request's parameters (ht_params) that the action path's query does not carry. --%>
<% String path = ((ForwardAction) request.getAttribute("action_path_key")).getActionPath();
   String query = "&" + path.substring(path.indexOf('?') + 1) + "&";
   Hashtable params = (Hashtable) request.getAttribute("ht_params"); %>
<html>
<head><title>Please wait</title></head>
<body onload="document.forms[0].submit()">
<form method="post" action="<%= HTMLEscaper.escapeHTMLAttribute(path) %>">
<% for (Enumeration keys = params.keys(); keys.hasMoreElements();) {
     String key = (String) keys.nextElement();
     if (query.indexOf("&" + URLEncoder.encode(key, "UTF-8") + "=") < 0) { %>
<input type="hidden" name="<%= HTMLEscaper.escapeHTMLAttribute(key) %>" value="<%= HTMLEscaper.escapeHTMLAttribute((String) params.get(key)) %>"/>
<% } } %>
<p>Please wait...</p>
<p><input type="submit" value="Continue"/></p>
</form>
</body>
</html>
