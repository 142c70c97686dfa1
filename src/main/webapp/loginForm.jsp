<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Sign in</title>
<script type="text/javascript">
// Fills the time zone fields that TimeZoneHelper reads: offsets in minutes, positive east of GMT,
// and the two daylight-saving change instants of its test year (2008).
function fillTimeZone(form) {
  var year = 2008;
  function offset(t) { return -new Date(t).getTimezoneOffset(); }
  var jan = new Date(year, 0, 1).getTime(), dec = new Date(year + 1, 0, 1).getTime();
  form.jan_gmt_offset.value = offset(jan);
  form.jun_gmt_offset.value = offset(new Date(year, 5, 1).getTime());
  var changes = [], hour = 3600000;
  for (var t = jan; t < dec && changes.length < 2; t += hour) {
    if (offset(t) != offset(t + hour)) {
      var lo = t, hi = t + hour;
      while (hi - lo > 1000) { var mid = Math.floor((lo + hi) / 2); if (offset(mid) == offset(lo)) lo = mid; else hi = mid; }
      changes.push(hi);
    }
  }
  form.dst_change_1.value = changes.length > 0 ? changes[0] : "";
  form.dst_change_2.value = changes.length > 1 ? changes[1] : "";
}
</script>
</head>
<body>
<form method="post" action="j_security_check" onsubmit="fillTimeZone(this)">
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
