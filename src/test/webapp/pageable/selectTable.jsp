<%@ page contentType="text/html; charset=UTF-8" %><%--
  A page that only tests use: staticPageableSelectTable pickers in a form that posts back here,
  23 items with items 2 and 14 pre-selected (checkbox), a one-column checkbox picker and a radio
  picker.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    String[][] items = new String[23][];
    String[][] names = new String[8][];
    for (int i = 0; i < items.length; i++)
        items[i] = new String[] { "item" + (i + 1), i == 1 || i == 13 ? "true" : "false", "Item " + (i + 1), "Group " + (i % 3) };
    for (int i = 0; i < names.length; i++) names[i] = new String[] { "name" + (i + 1), "false", "Name " + (i + 1) };
    String[] chosen = request.getParameterValues("chosen");
    String[] people = request.getParameterValues("people");
    String[] lead = request.getParameterValues("lead");
%>
<html>
<head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script></head>
<body>
<p id="posted">chosen=<%= chosen == null ? "" : String.join(",", chosen) %>;people=<%= people == null ? "" : String.join(",", people) %>;lead=<%= lead == null ? "" : String.join(",", lead) %></p>
<form name="pick" method="post" action="selectTable.jsp">
<asb:staticPageableSelectTable id="items" formName="pick" key="chosen" rowsPerPage="5"
    columnHeader='<%= new String[] { "Item", "Group" } %>' data="<%= items %>"/>
<asb:staticPageableSelectTable id="names" formName="pick" key="people" rowsPerPage="5"
    columnHeader='<%= new String[] { "Name" } %>' data="<%= names %>"/>
<asb:staticPageableSelectTable id="leads" formName="pick" key="lead" type="radio" rowsPerPage="5"
    columnHeader='<%= new String[] { "Name" } %>' data="<%= names %>"/>
<input type="submit" id="send" value="Send"/>
</form>
</body>
</html>
