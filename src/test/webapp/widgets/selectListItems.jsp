<%@ page contentType="text/xml; charset=UTF-8" %><%--
  The items of the select list chooser: a searchResults document of the rows from startRow, at
  most rowsPerPage of them. --%><%
    String[][] users = {{"admin", "Administrator"}, {"user1", "User One"}, {"operator", "Operator"},
                        {"jdoe", "John Doe"}, {"mlopez", "Maria Lopez"}, {"dkim", "Dae Kim"}};
    int start = Integer.parseInt(request.getParameter("startRow"));
    int count = Integer.parseInt(request.getParameter("rowsPerPage"));
%><?xml version="1.0" encoding="UTF-8"?>
<searchResults numberOfResults="<%= users.length %>" absolute="true">
<columns><column name="name" displayName="Name" alignment="left"/><column name="id" displayName="ID" alignment="left"/></columns>
<rows><% for (int i = start - 1; i < users.length && i < start - 1 + count; i++) { %>
<row><data display="<%= users[i][1] %>"><%= users[i][0] %></data><value><%= users[i][1] %></value><value><%= users[i][0] %></value></row><% } %>
</rows>
</searchResults>
