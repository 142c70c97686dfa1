<%@ page contentType="text/html; charset=UTF-8" %><%--
  A page that only tests use: itemPicker (job b ticked by the tag) and hierachicalItemPicker (two
  groups) with the tasks of a console item, and pickerList (item y already selected), in a form that
  posts back here.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    String[][] jobs = { { "a", "false", "Job A", "daily" }, { "b", "true", "Job B", "weekly" }, { "c", "false", "Job C", "monthly" } };
    String[][] east = { { "e1", "false", "Boston", "MA" }, { "e2", "false", "Albany", "NY" } };
    String[][] west = { { "w1", "false", "Denver", "CO" }, { "w2", "true", "Reno", "NV" }, { "w3", "false", "Boise", "ID" } };
    String[][] items = { { "x", "false", "Item X", "Item X", "one" }, { "y", "false", "Item Y", "Item Y", "two" }, { "z", "false", "Item Z", "Item Z", "three" } };
    String[] names = { "job", "east", "west", "listed" };
    String posted = "";
    for (int i = 0; i < names.length; i++) {
        String[] values = request.getParameterValues(names[i]);
        posted += names[i] + "=" + (values == null ? "" : String.join(",", values)) + ";";
    }
%>
<html>
<head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script></head>
<body>
<p id="posted"><%= posted %></p>
<form name="pick" method="post" action="plain.jsp">
<asb:itemPicker id="jobs" formName="pick" key="job" height="200"
    columnHeader='<%= new String[] { "Job", "Runs" } %>' data="<%= jobs %>">
  <asb:itemTasks itemId="ops.jobs"/>
</asb:itemPicker>
<asb:hierachicalItemPicker id="places" formName="pick" height="200"
    columnHeader='<%= new String[] { "City", "State" } %>'>
  <asb:hierachicalItem key="east" displayName="East" data="<%= east %>"/>
  <asb:hierachicalItem key="west" displayName="West" data="<%= west %>"/>
  <asb:itemTasks itemId="admin.users"/>
</asb:hierachicalItemPicker>
<asb:pickerList id="list" formName="pick" key="item" selectBoxName="listed" selectHeader="Chosen"
    columnHeader='<%= new String[] { "Item", "Count" } %>' data="<%= items %>"
    selectedList='<%= new String[][] { { "y", "Item Y" } } %>'/>
<input type="submit" id="send" value="Send"/>
</form>
</body>
</html>
