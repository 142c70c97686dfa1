<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.ibm.is.isf.j2ee.J2EEFactory" %>
<html>
<head><title>Signing in</title>
<script type="text/javascript">
// Follows the redirection cookie that ASBAuthenticationFilter set for this request.
var name = "<%= J2EEFactory.getCurrentServer().getRedirectionCookie() %>=";
var cookies = document.cookie.split("; ");
for (var i = 0; i < cookies.length; i++) {
  if (cookies[i].indexOf(name) == 0) {
    var target = cookies[i].substring(name.length).replace(/^"|"$/g, "");
    window.location.replace(target);
  }
}
</script>
</head>
<body><p>Signing in...</p></body>
</html>
