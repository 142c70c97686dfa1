<%@ page contentType="text/html; charset=UTF-8" %><%--
  Tries the stored directory search in a dynamicPageablePickerList, fed by ?dataObjPath= (a data
  provider) or by ?servlet= (UserSearchServlet or GroupSearchServlet, url mode), from ?startRow= with
  ?rowsPerPage=. ?createdUserId= and ?createdGroupId= first mark a user or group as just created.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    if (request.getParameter("createdUserId") != null) session.setAttribute("createdUserId", request.getParameter("createdUserId"));
    if (request.getParameter("createdGroupId") != null) session.setAttribute("createdGroupId", request.getParameter("createdGroupId"));
    String servlet = request.getParameter("servlet");
%><html><head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script></head>
<body><form name="f">
<% if (request.getParameter("startRow") != null) { %>
<asb:dynamicPageablePickerList id="list" formName="f" key="k" selectBoxName="s" selectHeader="Selected"
    url='<%= servlet == null ? null : request.getContextPath() + "/" + servlet %>'
    dataObjPath='<%= request.getParameter("dataObjPath") %>'
    startRow='<%= Integer.parseInt(request.getParameter("startRow")) %>'
    rowsPerPage='<%= Integer.parseInt(request.getParameter("rowsPerPage")) %>'/>
<% } %>
</form></body></html>
