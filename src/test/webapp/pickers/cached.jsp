<%@ page contentType="text/html; charset=UTF-8" %><%--
  A page that only tests use: the three dynamic picker tags fed by the counting data provider of
  CachedPickerTagsTest, ten rows a page.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    String provider = "com.melreza.asb.web.util.tags.CachedPickerTagsTest$Rows";
%>
<html>
<head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script></head>
<body>
<form name="pick" method="post" action="cached.jsp">
<asb:dynamicPageablePickerList id="list" formName="pick" key="l" selectBoxName="ls" selectHeader="Chosen"
    rowsPerPage="10" dataObjPath="<%= provider %>"/>
<asb:dynamicPageableItemPicker id="picker" formName="pick" key="p" rowsPerPage="10" dataObjPath="<%= provider %>"/>
<asb:dynamicSelectPageableList id="select" formName="pick" key="s" rowsPerPage="10" dataObjPath="<%= provider %>"/>
</form>
</body>
</html>
