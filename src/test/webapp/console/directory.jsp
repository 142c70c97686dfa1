<%-- Try page: users (firstName, lastName) and groups (group) by name, all roles, the summaries the user may see, the user's chosen summaries (set with list and pages), the server version and a registry property. --%><%@ page contentType="text/plain; charset=UTF-8" import="com.melreza.asb.web.util.*,com.melreza.acs.security.directory.*" %><%
WebClientBean bean = new WebClientBean();
User[] users = bean.getUsersByName(request.getParameter("firstName"), request.getParameter("lastName"));
out.print("users=");
for (int i = 0; users != null && i < users.length; i++) out.print(users[i].getPrincipalId() + ";");
Group[] groups = bean.getGroupsByName(request.getParameter("group"));
out.print("\ngroups=");
for (int i = 0; groups != null && i < groups.length; i++) out.print(groups[i].getPrincipalId() + ";");
String[][] roles = bean.getAllRoles();
out.print("\nroles=");
for (int i = 0; roles != null && i < roles.length; i++) out.print(roles[i][0] + ":" + roles[i][2] + ";");
if (request.getParameter("list") != null) {
    bean.setUserSummaries(request.getRemoteUser(), request.getParameterValues("list"), request.getParameterValues("pages"));
}
LinkData[][] summaries = { bean.getSummaryList(request), bean.getSummaryPages(request),
    bean.getUserSummaries(request, request.getRemoteUser()).getSummaryList(),
    bean.getUserSummaries(request, request.getRemoteUser()).getSummaryPages() };
String[] labels = { "summaryList", "summaryPages", "userSummaryList", "userSummaryPages" };
for (int s = 0; s < summaries.length; s++) {
    out.print("\n" + labels[s] + "=");
    for (int i = 0; i < summaries[s].length; i++) out.print(summaries[s][i].getName() + ";");
}
out.print("\nversion=" + bean.getASBVersion());
out.print("\nproperty=" + bean.getProperty(request.getParameter("property")));
%>