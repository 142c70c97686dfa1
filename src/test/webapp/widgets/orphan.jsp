<%@ page contentType="text/html; charset=UTF-8" errorPage="orphanError.jsp" %>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<%-- A panel part outside its panel (?tag=name): orphanError.jsp shows what the tag raises. --%>
<% String tag = request.getParameter("tag"); %>
<html><body>
<% if ("popupBoxHeader".equals(tag)) { %><asb:popupBoxHeader>x</asb:popupBoxHeader><% } %>
<% if ("popupBoxBody".equals(tag)) { %><asb:popupBoxBody>x</asb:popupBoxBody><% } %>
<% if ("popupBoxFooter".equals(tag)) { %><asb:popupBoxFooter>x</asb:popupBoxFooter><% } %>
<% if ("containerHeader".equals(tag)) { %><asb:containerHeader>x</asb:containerHeader><% } %>
<% if ("containerBody".equals(tag)) { %><asb:containerBody>x</asb:containerBody><% } %>
<% if ("containerFooter".equals(tag)) { %><asb:containerFooter>x</asb:containerFooter><% } %>
<% if ("formLayoutBody".equals(tag)) { %><asb:formLayoutBody>x</asb:formLayoutBody><% } %>
<% if ("formLayoutFooter".equals(tag)) { %><asb:formLayoutFooter>x</asb:formLayoutFooter><% } %>
</body></html>
