<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<%-- The button tag in its six variants; each click, mouse-over and mouse-out is noted in #log. --%>
<html><head><title>Buttons</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
<script type="text/javascript">function note(text) { document.getElementById('log').innerHTML += text + ';'; }</script>
</head><body>
<% String[][] variants = {{"primary", null}, {"large", "secondaryLarge"}, {"small", "secondarySmall"}};
   for (int i = 0; i < variants.length; i++) {
       for (int off = 0; off < 2; off++) {
           String id = variants[i][0] + (off == 1 ? "Off" : "");
           String disabled = String.valueOf(off == 1);
           String click = "note('click " + id + "')", over = "note('over " + id + "')", leave = "note('out " + id + "')"; %>
<asb:button id="<%= id %>" type="<%= variants[i][1] %>" label="<%= id %>" disabled="<%= disabled %>"
    href="javascript:;" onClick="<%= click %>" onMouseOver="<%= over %>" onMouseOut="<%= leave %>"/>
<%     }
   }
   for (int i = 0; i < 2; i++) { %>
<asb:button label="Plain" href="javascript:;"/>
<% } %>
<div id="log"></div>
</body></html>
