<%-- Try page: the left pane of a primary tab (leftPane, leftPaneBody, leftPaneFooter) holding the tree menu of its browse tabs. --%><%@ page contentType="text/html; charset=UTF-8" import="com.melreza.asb.web.util.*" %><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
String primaryTabName = request.getParameter("primaryTabName");
String tabName = request.getParameter("tabName");
String helpTopicId = primaryTabName + "_left";
%><html>
<head><title>Left pane</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
<script type="text/javascript">function selectUser() { document.title = 'selectUser'; }</script>
</head>
<body>
<asb:leftPane primaryTabName="<%= primaryTabName %>" tabName="<%= tabName %>" header="leftPane.header" helpTopicId="<%= helpTopicId %>" width="240">
<asb:leftPaneBody><%= new WebClientBean().getMenuJavaScript(request, primaryTabName) %></asb:leftPaneBody>
<asb:leftPaneFooter><%= request.getRemoteUser() %></asb:leftPaneFooter>
</asb:leftPane>
</body>
</html>
