<%@ page contentType="text/html; charset=UTF-8" %><%
// The container answers the form-login post (j_security_check) before any filter runs. So that
// ASBAuthenticationFilter's login still gets the client's time zone fields, the form's script
// hands them here first, and they ride on the URL the container returns to after sign-in.
if (request.getParameter("jan_gmt_offset") != null) {
    String savedUri = "org.eclipse.jetty.security.form_URI";
    String uri = (String) session.getAttribute(savedUri);
    if (uri == null) {
        uri = request.getContextPath() + "/index.jsp";
    }
    uri = uri.replaceAll("[?&](jan_gmt_offset|jun_gmt_offset|dst_change_1|dst_change_2)=[^&]*", "");
    String[] fields = { "jan_gmt_offset", "jun_gmt_offset", "dst_change_1", "dst_change_2" };
    for (int i = 0; i < fields.length; i++) {
        uri += (uri.indexOf('?') < 0 ? "?" : "&") + fields[i] + "="
            + java.net.URLEncoder.encode(String.valueOf(request.getParameter(fields[i])), "UTF-8");
    }
    session.setAttribute(savedUri, uri);
    return;
}
%>
<html>
<head><title>Sign in</title>
<script type="text/javascript">
// Fills the time zone fields that TimeZoneHelper reads: offsets in minutes, positive east of GMT,
// and the two daylight-saving change instants of its test year (2008).
function fillTimeZone(form) {
  var year = 2008;
  function offset(t) { return -new Date(t).getTimezoneOffset(); }
  var jan = new Date(year, 0, 1).getTime(), end = new Date(year + 1, 0, 1).getTime();
  form.jan_gmt_offset.value = offset(jan);
  form.jun_gmt_offset.value = offset(new Date(year, 5, 1).getTime());
  var changes = [], hour = 3600000;
  for (var t = jan; t < end && changes.length < 2; t += hour) {
    if (offset(t) != offset(t + hour)) {
      var lo = t, hi = t + hour;
      while (hi - lo > 1000) { var mid = Math.floor((lo + hi) / 2); if (offset(mid) == offset(lo)) lo = mid; else hi = mid; }
      changes.push(hi);
    }
  }
  form.dst_change_1.value = changes.length > 0 ? changes[0] : "";
  form.dst_change_2.value = changes.length > 1 ? changes[1] : "";
}

function signIn(form) {
  fillTimeZone(form);
  var fields = ["jan_gmt_offset", "jun_gmt_offset", "dst_change_1", "dst_change_2"], query = [];
  for (var i = 0; i < fields.length; i++) {
    query.push(fields[i] + "=" + encodeURIComponent(form[fields[i]].value));
  }
  var xhr = new XMLHttpRequest();
  xhr.open("GET", "<%= request.getContextPath() %>/loginForm.jsp?" + query.join("&"), true);
  xhr.onreadystatechange = function() { if (xhr.readyState == 4) { form.submit(); } };
  xhr.send(null);
  return false;
}
</script>
</head>
<body>
<form method="post" action="<%= request.getContextPath() %>/j_security_check" onsubmit="return signIn(this)">
  <p>User name <input type="text" name="j_username"/></p>
  <p>Password <input type="password" name="j_password"/></p>
  <input type="hidden" name="jan_gmt_offset"/>
  <input type="hidden" name="jun_gmt_offset"/>
  <input type="hidden" name="dst_change_1"/>
  <input type="hidden" name="dst_change_2"/>
  <p><input type="submit" value="Sign in"/></p>
</form>
</body>
</html>
