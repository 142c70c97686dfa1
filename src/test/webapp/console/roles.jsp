<%-- Try page: for each primary tab, whether its access roles grant the user access, by the request's principal and by the session. --%><%@ page contentType="text/plain; charset=UTF-8" import="com.melreza.asb.web.util.*,com.melreza.acs.web.WebDisplayObject" %><%
WebDisplayObject[] tabs = WebClientServiceHelper.getInstance().getWebClientService().getPrimaryTabs();
for (int i = 0; i < tabs.length; i++) {
    out.println(tabs[i].getName() + " request=" + ASBWebUtils.isUserInRoles(request, tabs[i].getAccessRoles())
        + " session=" + ASBWebUtils.isUserInRoles(tabs[i].getAccessRoles()));
}
%>