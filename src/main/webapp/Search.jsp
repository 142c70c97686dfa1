<%@ page contentType="text/html; charset=UTF-8" import="java.util.Hashtable, com.melreza.asb.web.util.*, com.melreza.asb.web.util.resources.Strings" %><%--
  The directory search dialog (/Search.do, DirectorySearchAction's success page): the criteria of a
  user or group search, the results of the stored search in a picker list, and OK handing the ids
  chosen to the opener's function jsFuncName.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%!
    // a criteria field, unless the directory says the attribute can't be searched
    static String field(Hashtable ht, String attribute, String label, String name, HttpServletRequest request) {
        if (Boolean.FALSE.equals(ht.get(attribute))) return "";
        String value = request.getParameter(name);
        return "<tr><td><label for=\"" + name + "\">" + HTMLEscaper.escapeForElementContent(label) + "</label></td>"
            + "<td><input type=\"text\" id=\"" + name + "\" name=\"" + name + "\" value=\""
            + (value == null ? "" : HTMLEscaper.escapeHTMLAttribute(value)) + "\"/></td></tr>\n";
    }
%><%
    boolean group = "group".equals(request.getParameter("type"));
    String jsFuncName = request.getParameter("jsFuncName") == null ? "" : request.getParameter("jsFuncName");
    Hashtable ht = (Hashtable) request.getAttribute("ht");
%><html>
<head>
<title><%= (group ? Strings.DIR_SEARCH_DIALOG_TITLE_GRPS : Strings.DIR_SEARCH_DIALOG_TITLE_USERS).getText() %></title>
<script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
<script type="text/javascript">
// OK: the ids in the selected box go to the opener's jsFuncName (a dotted name such as top.setUsers)
function chooseDirectoryEntries() {
    var box = document.forms['directorySearchResults'] ? document.forms['directorySearchResults'].elements['selected'] : null;
    var ids = [];
    for (var i = 0; box && i < box.options.length; i++) ids.push(box.options[i].value);
    var owner = window.opener || window.parent, f = owner, path = '<%= JSEscaper.escapeJS(jsFuncName) %>'.split('.');
    for (var j = 0; j < path.length; j++) { owner = f; f = f[path[j]]; }
    f.call(owner, ids);
    window.close();
}
</script>
</head>
<body>
<h1><%= (group ? Strings.DIR_SEARCH_DIALOG_TITLE_GRPS : Strings.DIR_SEARCH_DIALOG_TITLE_USERS).getText() %></h1>
<p><%= (group ? Strings.DIR_SEARCH_HELP_TEXT_GRP : Strings.DIR_SEARCH_HELP_TEXT_USER).getText() %></p>
<form name="directorySearch" method="post" action="<%= request.getContextPath() %>/Search.do">
<input type="hidden" name="type" value="<%= group ? "group" : "user" %>"/>
<input type="hidden" name="jsFuncName" value="<%= HTMLEscaper.escapeHTMLAttribute(jsFuncName) %>"/>
<input type="hidden" name="action" value="<%= DirectorySearch.SEARCH_ACTION %>"/>
<table>
<% if (group) { %>
<%= field(ht, DirectorySearch.ID, Strings.DIR_SEARCH_KEY_GROUP_ID.getText(), "id", request) %>
<%= field(ht, DirectorySearch.NAME, DirectorySearch.NAME, "name", request) %>
<%= field(ht, DirectorySearch.EMAIL_ADDRESS, DirectorySearch.EMAIL_ADDRESS, "emailAddress", request) %>
<%= field(ht, DirectorySearch.LOCATION, DirectorySearch.LOCATION, "location", request) %>
<%= field(ht, DirectorySearch.ORGANIZATION, DirectorySearch.ORGANIZATION, "organization", request) %>
<% } else { %>
<%= field(ht, DirectorySearch.ID, Strings.DIR_SEARCH_KEY_USER_NAME.getText(), "id", request) %>
<%= field(ht, DirectorySearch.FIRST_NAME, DirectorySearch.FIRST_NAME, "firstName", request) %>
<%= field(ht, DirectorySearch.LAST_NAME, DirectorySearch.LAST_NAME, "lastName", request) %>
<%= field(ht, DirectorySearch.EMAIL_ADDRESS, DirectorySearch.EMAIL_ADDRESS, "emailAddress", request) %>
<%= field(ht, DirectorySearch.LOCATION, DirectorySearch.LOCATION, "location", request) %>
<%= field(ht, DirectorySearch.TITLE, DirectorySearch.TITLE, "title", request) %>
<% } %>
</table>
<input type="submit" id="search" value="Search"/>
</form>
<form name="directorySearchResults" onsubmit="return false">
<% if (DirectorySearch.SEARCH_ACTION.equals(request.getParameter("action"))) { %>
<asb:dynamicPageablePickerList id="directorySearchList" formName="directorySearchResults" key="chosen"
    selectBoxName="selected" height="250"
    selectHeader='<%= (group ? Strings.DIR_SEARCH_SELECTED_GRPS : Strings.DIR_SEARCH_SELECTED_USERS).getText() %>'
    dataObjPath='<%= group ? GroupSearchDataProvider.class.getName() : UserSearchDataProvider.class.getName() %>'/>
<% } %>
<input type="button" id="ok" value="OK" onclick="chooseDirectoryEntries()"/>
<input type="button" id="cancel" value="Cancel" onclick="window.close()"/>
</form>
</body>
</html>
