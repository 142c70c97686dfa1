<%-- Try page: put value under key in the session cache (putCachedObject), then read key back with getCachedObject and getCachedValue. --%><%@ page contentType="text/plain; charset=UTF-8" import="com.melreza.asb.web.util.*,java.io.Serializable" %><%
WebClientBean bean = new WebClientBean();
String key = request.getParameter("key");
if (request.getParameter("value") != null) {
    bean.putCachedObject(request, key, new CacheObject(request.getParameter("value")));
}
CacheObject object = bean.getCachedObject(request, key);
Serializable value = bean.getCachedValue(request, key);
out.print("object=" + (object == null ? null : object.getObject()));
out.print("\nvalue=" + (value == null ? null : value.getClass().getName()));
%>