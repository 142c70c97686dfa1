<%@ page contentType="text/html; charset=UTF-8" %><%--
  Tries the role tags for the signed-in user: checkAuthorization with the roles of ?access=, then
  roleBasedLogic of each type over ?roles= (comma-separated).
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    String[] roles = request.getParameter("roles") == null ? new String[0] : request.getParameter("roles").split(",");
%><asb:checkAuthorization accessRoles='<%= request.getParameter("access") %>'/>
<p>authorized</p>
<asb:roleBasedLogic type="HAS_ANY_ROLES" roleList="<%= roles %>">[any]</asb:roleBasedLogic>
<asb:roleBasedLogic type="HAS_NONE_ROLES" roleList="<%= roles %>">[none]</asb:roleBasedLogic>
<asb:roleBasedLogic type="HAS_ALL_ROLES" roleList="<%= roles %>">[all]</asb:roleBasedLogic>
<asb:roleBasedLogic type="HAS_NOT_ALL_ROLES" roleList="<%= roles %>">[notAll]</asb:roleBasedLogic>
