<%@ page contentType="text/html; charset=UTF-8" %><%--
  A page that only tests use: table with a tableFooter, selectTable (checkbox, a select-all box,
  row 2 pre-selected), the same with every row pre-selected, and selectTable with no type (also
  with filler rows).
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    String[][] cells = { { "Alpha", "1" }, { "Beta", "2" }, { "Gamma", "3" } };
    String[][] rows = { { "a", "false", "Alpha" }, { "b", "true", "Beta" }, { "c", "false", "Gamma" } };
    String[][] allRows = { { "x", "true", "X" }, { "y", "true", "Y" } };
    String[] picked = request.getParameterValues("picked");
%>
<html>
<head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script></head>
<body>
<p id="posted">picked=<%= picked == null ? "" : String.join(",", picked) %>;one=<%= request.getParameter("one") %></p>
<asb:table columnHeader='<%= new String[] { "Name", "Number" } %>' data="<%= cells %>">
<asb:tableFooter>footer text</asb:tableFooter>
</asb:table>
<form name="choose" method="post" action="tables.jsp">
<asb:selectTable formName="choose" key="picked" type="checkbox"
    columnHeader='<%= new String[] { "Name" } %>' data="<%= rows %>"/>
<asb:selectTable formName="choose" key="every" type="checkbox"
    columnHeader='<%= new String[] { "Name" } %>' data="<%= allRows %>"/>
<asb:selectTable formName="choose" key="one" columnHeader='<%= new String[] { "Name" } %>' data="<%= rows %>"/>
<asb:selectTable formName="choose" key="few" filler="5" columnHeader='<%= new String[] { "Name" } %>' data="<%= rows %>"/>
<input type="submit" id="send" value="Send"/>
</form>
</body>
</html>
