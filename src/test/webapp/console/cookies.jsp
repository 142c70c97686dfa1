<%-- Try page: the cookie helpers of ASBWebUtils on cookie name (value: the value asked for); adjust=true adjusts the cookies after login; and a clone of a form bean (key). --%><%@ page contentType="text/plain; charset=UTF-8" import="com.melreza.asb.web.util.*" %><%
String name = request.getParameter("name");
out.println("hasCookieWithValue=" + ASBWebUtils.hasCookieWithValue(request, name, request.getParameter("value"))
    + " hasCookie=" + ASBWebUtils.hasCookie(request, name) + " value=" + ASBWebUtils.getCookieValue(request, name));
if ("true".equals(request.getParameter("adjust"))) {
    ASBWebUtils.adjustCookiesAfterLogin(request, response);
    out.println("adjusted value=[" + ASBWebUtils.getCookieValue(request, name) + "]");
}
ItemListForm form = new ItemListForm();
form.setKey(request.getParameter("key"));
ItemListForm copy = (ItemListForm) ASBWebUtils.clone(form);
out.print("clone=" + (copy != form) + " key=" + copy.getKey());
%>