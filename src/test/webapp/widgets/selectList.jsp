<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<%-- The selectListDialog tag: opens the chooser over selectListItems.jsp; the values handed back
     are noted in #log. --%>
<html><head><title>Select list dialog</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
<script type="text/javascript">
function note(text) { document.getElementById('log').innerHTML += text + ';'; }
function chosen(values, labels) { note('final=' + values.join(',') + '/' + labels.join(',')); }
function applied(values, labels) { note('apply=' + values.join(',')); }
var chooser;<% String items = request.getContextPath() + "/widgets/selectListItems.jsp"; %>
function openChooser() {
    <asb:selectListDialog title="Choose users" header="Users of the report" itemHeader="Users" selectHeader="Chosen"
        queryUrl="<%= items %>"
        finalCallBack="chosen" intermediateCallBack="applied" returnParam="chooser"/>;
}
</script>
</head><body>
<a id="open" href="javascript:openChooser()">choose</a>
<div id="log"></div>
</body></html>
