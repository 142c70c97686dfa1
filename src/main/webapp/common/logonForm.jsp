<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html>
<head><title>Logon</title></head>
<body>
<html:errors/>
<form method="post" action="<%= request.getContextPath() %>/SubmitLogon.do">
  <p>User name <input type="text" name="username"/></p>
  <p>Password <input type="password" name="password"/></p>
  <p><input type="submit" value="Logon"/></p>
</form>
</body>
</html>
