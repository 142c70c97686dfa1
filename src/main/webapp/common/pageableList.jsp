<%@ page contentType="text/html; charset=UTF-8" %><%--
  The page that the links of staticPageableList fetch: the next page of the list from the paging
  cache of the signed-in user.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<asb:cachedStaticPageableList id='<%= request.getParameter("id") %>'
    pageNum='<%= Integer.parseInt(request.getParameter("pageNum")) %>'
    rowsPerPage='<%= Integer.parseInt(request.getParameter("rowsPerPage")) %>'
    startRow='<%= Integer.parseInt(request.getParameter("startRow")) %>'
    width='<%= request.getParameter("width") %>'
    height='<%= request.getParameter("height") %>'
    noDataKey='<%= request.getParameter("noDataKey") %>'
    backgroundColor='<%= request.getParameter("backgroundColor") %>'/>
