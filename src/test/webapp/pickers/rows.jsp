<%@ page contentType="text/xml; charset=UTF-8" trimDirectiveWhitespaces="true" %><%--
  A page that only tests use: a searchResults document of 40 people for the picker tags, the page
  from startRow; every fifth person is a default choice, each shown by its name.
--%><%
    int startRow = Integer.parseInt(request.getParameter("startRow"));
    int rowsPerPage = Integer.parseInt(request.getParameter("rowsPerPage"));
%><?xml version="1.0" encoding="UTF-8"?>
<searchResults numberOfResults="40" absolute="true">
<columns><column name="name" displayName="Name" alignment="left"/><column name="id" displayName="Id" alignment="right"/></columns>
<rows><% for (int i = startRow; i <= 40 && i < startRow + rowsPerPage; i++) { %>
<row><data default="<%= i % 5 == 0 %>" display="Person <%= i %>">p<%= i %></data><value column="name">Person <%= i %></value><value column="id"><%= i %></value></row><% } %>
</rows>
</searchResults>
