<%@ page contentType="text/html; charset=UTF-8" %><%--
  Tries the directorySearch tag as a console page uses it: part=body holds the two openers, inside
  the frames mainFrame and mainBody of this page (the top window) that the top. variant names.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><% String part = request.getParameter("part"); %>
<html><head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
<script type="text/javascript">
function show(what, ids) { document.getElementById('chosen').textContent = what + ':' + ids.join(','); }
function setUsers(ids) { show('users', ids); }
function setGroups(ids) { show('groups', ids); }
</script></head><body>
<% if (part == null) { %><iframe name="mainFrame" src="console.jsp?part=frame" width="600" height="200"></iframe>
<% } else if (part.equals("frame")) { %><iframe name="mainBody" src="console.jsp?part=body" width="500" height="150"></iframe>
<% } else { %>
<a id="users" href="#" onclick="<asb:directorySearch type="user" jsFuncName="setUsers"/>; return false;">Users</a>
<a id="groups" href="#" onclick="<asb:directorySearch type="group" jsFuncName="top.setGroups"/>; return false;">Groups</a>
<% } %><span id="chosen"></span>
</body></html>
