<%@ page contentType="text/html; charset=UTF-8" %><%--
  The page that the links of dynamicPageableItemPicker fetch: the next page of the picker from the
  paging cache of the signed-in user, or from its source when the cache does not hold it. The links
  write an unset url, dataObjPath or pageableUrl as the text "null".
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    String url = request.getParameter("url");
    String dataObjPath = request.getParameter("dataObjPath");
    String pageableUrl = request.getParameter("pageableUrl");
    if ("null".equals(url)) url = null;
    if ("null".equals(dataObjPath)) dataObjPath = null;
    if ("null".equals(pageableUrl)) pageableUrl = null;
%>
<asb:cachedDynamicPageableItemPicker id='<%= request.getParameter("id") %>'
    pageNum='<%= Integer.parseInt(request.getParameter("pageNum")) %>'
    rowsPerPage='<%= Integer.parseInt(request.getParameter("rowsPerPage")) %>'
    startRow='<%= Integer.parseInt(request.getParameter("startRow")) %>'
    startPage='<%= Integer.parseInt(request.getParameter("startPage")) %>'
    url='<%= url %>' dataObjPath='<%= dataObjPath %>' pageableUrl='<%= pageableUrl %>'
    type='<%= request.getParameter("type") %>'
    formName='<%= request.getParameter("formName") %>'
    key='<%= request.getParameter("key") %>'
    width='<%= request.getParameter("width") %>'
    height='<%= request.getParameter("height") %>'
    noDataKey='<%= request.getParameter("noDataKey") %>'
    backgroundColor='<%= request.getParameter("backgroundColor") %>'/>
