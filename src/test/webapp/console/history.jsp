<%-- Try page: add entries to a primary tab's history (add=N), clear it (clear=true), then list it newest first. --%><%@ page contentType="text/plain; charset=UTF-8" import="com.melreza.asb.web.util.*,java.util.ArrayList" %><%
WebClientBean bean = new WebClientBean();
String primaryTabName = request.getParameter("primaryTabName");
int add = request.getParameter("add") == null ? 0 : Integer.parseInt(request.getParameter("add"));
for (int i = 1; i <= add; i++) {
    bean.addHistory(request, primaryTabName, "tab", "Tab", "Page " + i, "/page.jsp?n=" + i, "Page number " + i, "help_" + i);
}
if ("true".equals(request.getParameter("clear"))) {
    bean.clearHistory(request, primaryTabName);
}
ArrayList history = bean.getHistoryCache(request, primaryTabName);
out.print("history=");
for (int i = 0; history != null && i < history.size(); i++) out.print(((HistoryData) history.get(i)).getName() + ";");
%>