<%-- Try page: the search tab, a custom tab (by customTabName, else the first) and the default page of a primary tab. --%><%@ page contentType="text/plain; charset=UTF-8" import="com.melreza.asb.web.util.*" %><%
WebClientBean bean = new WebClientBean();
String primaryTabName = request.getParameter("primaryTabName");
SearchTabData search = bean.getSearchTab(primaryTabName);
if (search != null) {
    out.println("search=" + search.getName() + " simple=" + search.getSimpleSearchData().getName() + " advanced="
        + (search.getAdvancedSearchData() == null ? null : search.getAdvancedSearchData().getFormUrl()));
}
CustomTabData custom = bean.getCustomTabData(primaryTabName, request.getParameter("customTabName"));
if (custom != null) {
    out.println("custom=" + custom.getName() + " " + custom.getContentUrl());
}
TabData defaultPage = bean.getDefaultPageOfPrimaryTab(request, primaryTabName);
if (defaultPage != null) {
    out.println("default=" + defaultPage.getName() + " closable=" + defaultPage.isClosable());
}
%>