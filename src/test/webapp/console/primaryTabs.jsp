<%-- Try page: the signed-in user's primary tabs (WebClientBean.getPrimaryTabs), then as cached in the session. --%><%@ page contentType="text/plain; charset=UTF-8" import="com.melreza.asb.web.util.*" %><%
WebClientBean bean = new WebClientBean();
TabData[] tabs = bean.getPrimaryTabs(request);
TabData[] cached = (TabData[]) bean.getCachedObject(request, "ASB_PRIMARY_TAB").getObject();
out.print("tabs=");
for (int i = 0; i < tabs.length; i++) out.print(tabs[i].getName() + ":" + tabs[i].getDisplayName() + ";");
out.print("\ncached=");
for (int i = 0; i < cached.length; i++) out.print(cached[i].getName() + ";");
%>