<%@ page contentType="text/html; charset=UTF-8" %><%--
  The page that the links of staticPageablePickerList fetch: the next page of the picker list from
  the paging cache of the signed-in user.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<asb:cachedStaticPageablePickerList id='<%= request.getParameter("id") %>'
    pageNum='<%= Integer.parseInt(request.getParameter("pageNum")) %>'
    rowsPerPage='<%= Integer.parseInt(request.getParameter("rowsPerPage")) %>'
    startRow='<%= Integer.parseInt(request.getParameter("startRow")) %>'
    formName='<%= request.getParameter("formName") %>'
    key='<%= request.getParameter("key") %>'
    selectBoxName='<%= request.getParameter("selectBoxName") %>'
    width='<%= request.getParameter("width") %>'
    height='<%= request.getParameter("height") %>'
    noDataKey='<%= request.getParameter("noDataKey") %>'
    backgroundColor='<%= request.getParameter("backgroundColor") %>'/>
