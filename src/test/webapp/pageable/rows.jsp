<%@ page contentType="text/xml; charset=UTF-8" trimDirectiveWhitespaces="true" %><%--
  A page that only tests use: a searchResults document of 33 numbered rows, the page from startRow.
--%><%
    int startRow = Integer.parseInt(request.getParameter("startRow"));
    int rowsPerPage = Integer.parseInt(request.getParameter("rowsPerPage"));
%><?xml version="1.0" encoding="UTF-8"?>
<searchResults numberOfResults="33" absolute="true">
<columns><column name="n" displayName="Number" alignment="right"/><column name="sq" displayName="Square" alignment="left"/></columns>
<rows><% for (int i = startRow; i <= 33 && i < startRow + rowsPerPage; i++) { %>
<row><value column="n">N<%= i %></value><value column="sq"><%= i * i %></value></row><% } %>
</rows>
</searchResults>
