<%-- Test page: what the application sees of the request and the session. --%><%@ page contentType="text/plain; charset=UTF-8" %>v=<%= request.getParameter("v") %>
locale=<%= session.getAttribute("org.apache.struts.action.LOCALE") %>
