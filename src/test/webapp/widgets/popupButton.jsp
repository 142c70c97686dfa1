<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<%-- Popup buttons with their items; a chosen item is noted in #log. --%>
<html><head><title>Popup buttons</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
<script type="text/javascript">function note(text) { document.getElementById('log').innerHTML += text + ';'; }</script>
</head><body>
<table><tr><td>
<asb:popupButton id="actions" label="Actions">
  <asb:popupButtonItem label="Open" href="javascript:;" onClick="note(this.innerHTML)"/>
  <asb:popupButtonItem label="Delete" href="javascript:;" onClick="note(this.innerHTML)"/>
</asb:popupButton>
</td><td>
<asb:popupButton id="more" type="secondarySmall" label="More">
  <asb:popupButtonItem label="Export" href="javascript:;" onClick="note(this.innerHTML)"/>
  <asb:popupButtonItem label="Don't export" href="javascript:;" onClick="note('skip')"/>
</asb:popupButton>
</td><td>
<asb:popupButton id="off" type="secondaryLarge" label="Off" disabled="true"/>
</td></tr></table>
<div id="log"></div>
</body></html>
