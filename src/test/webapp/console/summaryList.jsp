<%-- Try page: the summaryList tag over the summaries of summaries.jsp, once with an id and twice without. --%><%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><html>
<head><title>Summary list</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
</head>
<body>
<asb:summaryList id="summaries" summaryUrl="<%= request.getContextPath() + \"/console/summaries.jsp\" %>"/>
<% for (int i = 0; i < 2; i++) { %><asb:summaryList summaryUrl="<%= request.getContextPath() + \"/console/summaries.jsp\" %>"/><% } %>
</body>
</html>
