<%@ page contentType="text/html; charset=UTF-8" %><%--
  A page that only tests use: staticPageableList over 57 rows, and one whose header does not fit
  its data.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    String[][] rows = new String[57][];
    for (int i = 0; i < rows.length; i++) rows[i] = new String[] { "Row " + (i + 1), "Item " + (i + 1) };
%>
<html>
<head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script></head>
<body>
<asb:staticPageableList id="rows" rowsPerPage="10" width="100%"
    columnHeader='<%= new String[] { "Name", "Item" } %>' data="<%= rows %>"/>
<asb:staticPageableList id="mismatch" columnHeader='<%= new String[] { "Name" } %>' data="<%= rows %>"/>
</body>
</html>
