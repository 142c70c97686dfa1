<%-- Try page: the module touch URLs of the signed-in user (ASBWebUtils.getModuleTouchUrls), one a line. --%><%@ page contentType="text/plain; charset=UTF-8" import="com.melreza.asb.web.util.*" %><%
String[] urls = ASBWebUtils.getModuleTouchUrls(request, new WebClientBean());
for (int i = 0; i < urls.length; i++) out.println(urls[i]);
%>