<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<%-- The selectListDialog tag without its returnParam, which the tag needs: the container refuses
     the page. --%>
<html><head><title>Select list dialog without returnParam</title>
<script type="text/javascript">
function openChooser() {
    <asb:selectListDialog title="Choose users" queryUrl="<%= request.getContextPath() + \"/widgets/selectListItems.jsp\" %>"/>;
}
</script>
</head><body>
<a id="open" href="javascript:openChooser()">choose</a>
</body></html>
