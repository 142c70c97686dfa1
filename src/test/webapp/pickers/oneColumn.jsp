<%@ page contentType="text/html; charset=UTF-8" %><%--
  A page that only tests use: pickerList, staticPageablePickerList, staticPageableItemPicker and
  dynamicSelectPageableList with one column header each (name 2 ticked by the tag), in a form that
  posts back here.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    String[][] listed = new String[3][];
    String[][] picked = new String[3][];
    for (int i = 0; i < listed.length; i++) {
        listed[i] = new String[] { "n" + (i + 1), i == 1 ? "true" : "false", "Name " + (i + 1), "Name " + (i + 1) };
        picked[i] = new String[] { "n" + (i + 1), i == 1 ? "true" : "false", "Name " + (i + 1) };
    }
    String[] header = { "Name" };
    String[] names = { "plain", "pageable", "picked", "select" };
    String posted = "";
    for (int i = 0; i < names.length; i++) {
        String[] values = request.getParameterValues(names[i]);
        posted += names[i] + "=" + (values == null ? "" : String.join(",", values)) + ";";
    }
%>
<html>
<head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script></head>
<body>
<p id="posted"><%= posted %></p>
<form name="pick" method="post" action="oneColumn.jsp">
<asb:pickerList id="plainList" formName="pick" key="p" selectBoxName="plain" selectHeader="Chosen"
    columnHeader="<%= header %>" data="<%= listed %>"/>
<asb:staticPageablePickerList id="pageableList" formName="pick" key="q" selectBoxName="pageable"
    selectHeader="Chosen" rowsPerPage="5" columnHeader="<%= header %>" data="<%= listed %>"/>
<asb:staticPageableItemPicker id="itemPicker" formName="pick" key="picked" rowsPerPage="5"
    columnHeader="<%= header %>" data="<%= picked %>"/>
<asb:dynamicSelectPageableList id="selectList" formName="pick" key="select" rowsPerPage="5"
    dataObjPath="com.melreza.asb.web.util.tags.PickerListTagTest$Names"/>
<input type="submit" id="send" value="Send"/>
</form>
</body>
</html>
