<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<%-- The list boxes: a chosen row goes into the value box (the radios' onClick); the form posts the
     radio's key and the value box back to this page, which lists what arrived in #posted. --%>
<html><head><title>List boxes</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
<script type="text/javascript">
function choose(radio, boxName) {
    var box = radio.form.elements[boxName];
    box.options[box.options.length] = new Option(radio.value, radio.value, false, true);
}
function chooseAll(form) {
    for (var i = 0; i < form.elements.length; i++) {
        var box = form.elements[i];
        if (box.options) for (var j = 0; j < box.options.length; j++) box.options[j].selected = true;
    }
}
</script>
</head><body>
<div id="posted"><%
    String[] names = {"param", "values", "saved", "chosen"};
    for (int i = 0; i < names.length; i++) {
        String[] v = request.getParameterValues(names[i]);
        if (v != null) out.print(names[i] + "=" + java.util.Arrays.asList(v) + ";");
    } %></div>
<% String[][] one = {{"a", "Alpha"}, {"b", "Beta"}}, two = {{"c", "Gamma", "third"}};
   String[][] saved = {{"r1", "Report one", "admin"}, {"r2", "Report two", "jdoe"}};
   String[] savedHeader = {"Name", "Owner"}; %>
<form name="lists" method="post" action="listBox.jsp" onsubmit="chooseAll(this)">
<asb:listBox id="lb" width="600" height="200">
  <asb:listBoxItems name="Parameters" key="param" onClick="choose(this, 'values')">
    <asb:listBoxItem id="g1" name="Group one" open="true" data="<%= one %>"/>
    <asb:listBoxItem id="g2" name="Group two" data="<%= two %>"/>
  </asb:listBoxItems>
  <asb:listBoxValue name="Values" key="values">values</asb:listBoxValue>
</asb:listBox>
<asb:listBoxNew selectBoxName="chosen" selectHeader="Chosen" key="saved" onClick="choose(this, 'chosen')" height="100" width="600"
    columnHeader="<%= savedHeader %>" data="<%= saved %>">buttons</asb:listBoxNew>
<input type="submit" id="post" value="Post"/>
</form>
</body></html>
