<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<%-- The framed panels: popupBox, container and formLayout with their parts. --%>
<html><head><title>Panels</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
</head><body>
<asb:popupBox width="300" height="120" helpTopicId="popup_topic" scrollable="true">
  <asb:popupBoxHeader>Popup header</asb:popupBoxHeader>
  <asb:popupBoxBody>Popup body</asb:popupBoxBody>
  <asb:popupBoxFooter>Popup footer</asb:popupBoxFooter>
</asb:popupBox>
<asb:container width="300" height="120" helpTopicId="container_topic">
  <asb:containerHeader>Container header</asb:containerHeader>
  <asb:containerBody>Container body</asb:containerBody>
  <asb:containerFooter>Container footer</asb:containerFooter>
</asb:container>
<%-- the same tags twice, with a footer and then without (the second use may reuse the handler) --%>
<% for (int i = 1; i <= 2; i++) { %>
<asb:container width="300">
  <asb:containerBody>Container <%= i %></asb:containerBody>
  <% if (i == 1) { %><asb:containerFooter>Container footer <%= i %></asb:containerFooter><% } %>
</asb:container>
<asb:formLayout width="300">
  <asb:formLayoutBody>Form body <%= i %></asb:formLayoutBody>
  <% if (i == 1) { %><asb:formLayoutFooter>Form footer <%= i %></asb:formLayoutFooter><% } %>
</asb:formLayout>
<% } %>
</body></html>
