<%@ page contentType="text/html; charset=UTF-8" import="com.melreza.asb.web.util.HTMLEscaper" %>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<%--
  The chooser that /SelectListDialog.do shows for the selectListDialog tag: the items that
  queryUrl answers (a searchResults document, in a dynamic pageable picker list headed itemHeader)
  beside the box of chosen ones (selectHeader). Apply hands the chosen values and their labels to
  the opener's intermediateCallBack(values, labels) and keeps the chooser open; OK hands them to
  finalCallBack(values, labels) and closes it; Cancel closes it.
--%>
<%
    String title = request.getParameter("title");
    String header = request.getParameter("header");
    String itemHeader = request.getParameter("itemHeader");
    String selectHeader = request.getParameter("selectHeader");
    String finalCallBack = request.getParameter("finalCallBack");
    String intermediateCallBack = request.getParameter("intermediateCallBack");
    String queryUrl = request.getParameter("queryUrl");
%>
<html>
<head>
<title><%= HTMLEscaper.escapeForElementContent(title == null ? "" : title) %></title>
<script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
<script type="text/javascript">
function handBack(callBack, close) {
    var box = document.forms['selectListDialogForm'].elements['chosen'];
    var values = [], labels = [];
    for (var i = 0; i < box.options.length; i++) {
        values[i] = box.options[i].value;
        labels[i] = box.options[i].text;
    }
    var name = document.body.getAttribute(callBack);
    if (name != '' && window.opener && !window.opener.closed) {
        var target = window.opener, owner = null, parts = name.split('.');
        for (var j = 0; j < parts.length && target; j++) {
            owner = target;
            target = target[parts[j]];
        }
        if (typeof target == 'function') {
            target.call(owner, values, labels);
        }
    }
    if (close) {
        window.close();
    }
}
</script>
</head>
<body data-final="<%= HTMLEscaper.escapeForElementContent(finalCallBack == null ? "" : finalCallBack) %>"
      data-intermediate="<%= HTMLEscaper.escapeForElementContent(intermediateCallBack == null ? "" : intermediateCallBack) %>">
<form name="selectListDialogForm" onsubmit="return false;">
<asb:popupBox width="100%">
  <asb:popupBoxHeader><%= HTMLEscaper.escapeForElementContent(header == null ? "" : header) %></asb:popupBoxHeader>
  <asb:popupBoxBody>
    <asb:dynamicPageablePickerList id="selectListDialog" url="<%= queryUrl %>"
        header="<%= itemHeader %>" selectHeader="<%= selectHeader %>" formName="selectListDialogForm"
        key="selectListItem" selectBoxName="chosen" width="100%" height="250"/>
  </asb:popupBoxBody>
  <asb:popupBoxFooter>
    <table border="0" cellpadding="0" cellspacing="0"><tr>
      <td><asb:button id="selectListOk" label="OK" href="javascript:handBack('data-final', true);"/></td>
<% if (intermediateCallBack != null && !intermediateCallBack.equals("")) { %>
      <td><asb:button id="selectListApply" type="secondaryLarge" label="Apply" href="javascript:handBack('data-intermediate', false);"/></td>
<% } %>
      <td><asb:button id="selectListCancel" type="secondaryLarge" label="Cancel" href="javascript:window.close();"/></td>
    </tr></table>
  </asb:popupBoxFooter>
</asb:popupBox>
</form>
</body>
</html>
