<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A frameset with the splitter tag's page in its middle column. --%>
<html><head><title>Splitter</title></head>
<frameset id="console" cols="200,13,*">
  <frame name="left" src="<%= request.getContextPath() %>/common/blank.jsp"/>
  <frame name="splitter" src="splitterFrame.jsp"/>
  <frame name="main" src="<%= request.getContextPath() %>/common/blank.jsp"/>
</frameset>
</html>
