<%@ page contentType="text/html; charset=UTF-8" %><%--
  A page that only tests use: staticPageablePickerList over 23 items (items 2 and 14 ticked by the
  tag, item 5 already selected, height in pixels), and dynamicPageablePickerList fed by a data provider and by a URL
  on this server (with a header), in a form that posts back here.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    String[][] items = new String[23][];
    for (int i = 0; i < items.length; i++)
        items[i] = new String[] { "item" + (i + 1), i == 1 || i == 13 ? "true" : "false", "Item " + (i + 1), "Item " + (i + 1), "Group " + (i % 3) };
    String[] chosen = request.getParameterValues("chosen");
    String[] provided = request.getParameterValues("provided");
    String[] people = request.getParameterValues("people");
%>
<html>
<head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script></head>
<body>
<p id="posted">chosen=<%= chosen == null ? "" : String.join(",", chosen) %>;provided=<%= provided == null ? "" : String.join(",", provided) %>;people=<%= people == null ? "" : String.join(",", people) %></p>
<form name="pick" method="post" action="pickerLists.jsp">
<asb:staticPageablePickerList id="items" formName="pick" key="item" selectBoxName="chosen"
    selectHeader="Chosen" rowsPerPage="5" height="250px" columnHeader='<%= new String[] { "Item", "Group" } %>'
    data="<%= items %>" selectedList='<%= new String[][] { { "item5", "Item 5" } } %>'/>
<asb:dynamicPageablePickerList id="dummies" formName="pick" key="dummy" selectBoxName="provided"
    selectHeader="Chosen" rowsPerPage="10"
    dataObjPath="com.melreza.asb.web.util.DynamicPageablePickerListDummyDataProvider"/>
<asb:dynamicPageablePickerList id="people" formName="pick" key="person" selectBoxName="people"
    selectHeader="Chosen" rowsPerPage="10" header="People" url='<%= request.getContextPath() + "/pickers/rows.jsp" %>'/>
<input type="submit" id="send" value="Send"/>
</form>
</body>
</html>
