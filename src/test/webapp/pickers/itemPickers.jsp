<%@ page contentType="text/html; charset=UTF-8" %><%--
  A page that only tests use: staticPageableItemPicker over 12 users (users 4 and 11 ticked by the tag) and
  dynamicPageableItemPicker (radio) fed by a data provider, each with the tasks of a console item,
  in a form that posts back here.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    String[][] users = new String[12][];
    for (int i = 0; i < users.length; i++)
        users[i] = new String[] { "user" + (i + 1), i == 3 || i == 10 ? "true" : "false", "User " + (i + 1), "Dept " + (i % 2) };
    String[] users_ = request.getParameterValues("users");
    String[] dummy = request.getParameterValues("dummy");
%>
<html>
<head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script></head>
<body>
<p id="posted">users=<%= users_ == null ? "" : String.join(",", users_) %>;dummy=<%= dummy == null ? "" : String.join(",", dummy) %></p>
<form name="pick" method="post" action="itemPickers.jsp">
<asb:staticPageableItemPicker id="userPicker" formName="pick" key="users" rowsPerPage="5"
    columnHeader='<%= new String[] { "User", "Department" } %>' data="<%= users %>">
  <asb:itemTasks itemId="admin.users"/>
</asb:staticPageableItemPicker>
<asb:dynamicPageableItemPicker id="dummyPicker" formName="pick" key="dummy" type="radio" rowsPerPage="10"
    dataObjPath="com.melreza.asb.web.util.DummyDataProvider">
  <asb:itemTasks itemId="ops.jobs"/>
</asb:dynamicPageableItemPicker>
<input type="submit" id="send" value="Send"/>
</form>
</body>
</html>
