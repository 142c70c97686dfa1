<%@ page contentType="text/html; charset=UTF-8" %><%--
  A page that only tests use: dynamicPageableItemPicker and dynamicSelectPageableList, four rows a
  page, over a data provider that returns all 12 rows with rows 2 and 10 (pages 1 and 3) chosen,
  in a form that posts back here.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    String provider = "com.melreza.asb.web.util.tags.PageableItemPickerTagTest$Everyone";
    String[] picked = request.getParameterValues("picked");
    String[] selected = request.getParameterValues("selected");
%>
<html>
<head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script></head>
<body>
<p id="posted">picked=<%= picked == null ? "" : String.join(",", picked) %>;selected=<%= selected == null ? "" : String.join(",", selected) %></p>
<form name="pick" method="post" action="defaults.jsp">
<asb:dynamicPageableItemPicker id="picker" formName="pick" key="picked" rowsPerPage="4" dataObjPath="<%= provider %>"/>
<asb:dynamicSelectPageableList id="select" formName="pick" key="selected" rowsPerPage="4" dataObjPath="<%= provider %>"/>
<input type="submit" id="send" value="Send"/>
</form>
</body>
</html>
