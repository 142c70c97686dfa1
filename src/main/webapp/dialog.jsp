<%@ page contentType="text/html; charset=UTF-8" import="com.melreza.asb.web.util.HTMLEscaper" %>
<%--
  The dialog that the dialog tag opens, in a pop-up window (openPopWin) or as a modal dialog
  (window.showModalDialog): title, header, message and the buttons of its type (OK for "alert",
  OK and Cancel otherwise). The answer, true for OK and false for Cancel, becomes the modal
  dialog's return value and is handed to the opener's jsFuncName(answer, dialogId).
--%>
<%
    String type = request.getParameter("type");
    String title = request.getParameter("title");
    String header = request.getParameter("header");
    String message = request.getParameter("message");
    String dialogId = request.getParameter("dialogId");
    String defaultFocus = request.getParameter("defaultFocus");
    String jsFuncName = request.getParameter("jsFuncName");
%>
<html>
<head>
<title><%= HTMLEscaper.escapeForElementContent(title == null ? "" : title) %></title>
<script type="text/javascript">
function answer(value) {
    window.returnValue = value;
    var name = document.body.getAttribute('data-callback');
    if (name != '' && name != 'null' && window.opener && !window.opener.closed) {
        var target = window.opener, owner = null, parts = name.split('.');
        for (var i = 0; i < parts.length && target; i++) {
            owner = target;
            target = target[parts[i]];
        }
        if (typeof target == 'function') {
            target.call(owner, value, document.body.getAttribute('data-dialog-id'));
        }
    }
    window.close();
}
function focusDefault() {
    var button = document.getElementById(document.body.getAttribute('data-focus')) || document.getElementById('ok');
    button.focus();
}
</script>
</head>
<body onload="focusDefault()" style="font-family:sans-serif;font-size:12px"
      data-callback="<%= HTMLEscaper.escapeForElementContent(jsFuncName == null ? "" : jsFuncName) %>"
      data-dialog-id="<%= HTMLEscaper.escapeForElementContent(dialogId == null ? "" : dialogId) %>"
      data-focus="<%= HTMLEscaper.escapeForElementContent(defaultFocus == null ? "" : defaultFocus) %>">
<div id="header" style="font-weight:bold"><%= HTMLEscaper.escapeForElementContent(header == null ? "" : header) %></div>
<p id="message"><%= HTMLEscaper.escapeForElementContent(message == null ? "" : message) %></p>
<div align="right">
  <input type="button" id="ok" value="OK" onclick="answer(true)" />
<% if (!"alert".equals(type)) { %>
  <input type="button" id="cancel" value="Cancel" onclick="answer(false)" />
<% } %>
</div>
</body>
</html>
