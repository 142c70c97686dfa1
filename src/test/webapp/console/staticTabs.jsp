<%-- Try page: a staticTabs strip with one staticTab per primary tab's custom tab, its page in the panel; a tab whose primary tab the user may not see is disabled. --%><%@ page contentType="text/html; charset=UTF-8" import="com.melreza.asb.web.util.*,com.melreza.acs.web.WebDisplayObject" %><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
WebClientBean bean = new WebClientBean();
WebDisplayObject[] primaryTabs = WebClientServiceHelper.getInstance().getWebClientService().getPrimaryTabs();
%><html>
<head><title>Static tabs</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
</head>
<body>
<asb:staticTabs helpTopicId="console_tabs" width="600" height="300">
<% for (int i = 0; i < primaryTabs.length; i++) {
    CustomTabData custom = bean.getCustomTabData(primaryTabs[i].getName(), null);
    if (custom != null) {
        String onClick = "top.setHelpTopicId(\"" + custom.getHelpTopicId() + "\");";
        String disabled = String.valueOf(!ASBWebUtils.isUserInRoles(request, primaryTabs[i].getAccessRoles())); %>
<asb:staticTab panelId="<%= custom.getName() %>" label="<%= custom.getDisplayName() %>" url="<%= custom.getContentUrl() %>" onClick="<%= onClick %>" disabled="<%= disabled %>"/>
<%  }
} %>
</asb:staticTabs>
</body>
</html>
