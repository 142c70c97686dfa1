<%@ page contentType="text/html; charset=UTF-8" isErrorPage="true" %>
<html><body><p id="error"><%= exception.getMessage() %></p></body></html>
