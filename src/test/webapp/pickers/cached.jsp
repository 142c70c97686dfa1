<%@ page contentType="text/html; charset=UTF-8" %><%--
  A page that only tests use: the three dynamic picker tags fed by the counting data provider of
  CachedPickerTagsTest, ten rows a page or the rows parameter's count.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    String provider = "com.melreza.asb.web.util.tags.CachedPickerTagsTest$Rows";
    int rows = request.getParameter("rows") == null ? 10 : Integer.parseInt(request.getParameter("rows"));
%>
<html>
<head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script></head>
<body>
<form name="pick" method="post" action="cached.jsp">
<asb:dynamicPageablePickerList id="list" formName="pick" key="l" selectBoxName="ls" selectHeader="Chosen"
    rowsPerPage="<%= rows %>" dataObjPath="<%= provider %>"/>
<asb:dynamicPageableItemPicker id="picker" formName="pick" key="p" rowsPerPage="<%= rows %>" dataObjPath="<%= provider %>"/>
<asb:dynamicSelectPageableList id="select" formName="pick" key="s" rowsPerPage="<%= rows %>" dataObjPath="<%= provider %>"/>
</form>
</body>
</html>
