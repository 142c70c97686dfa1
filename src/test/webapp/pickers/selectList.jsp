<%@ page contentType="text/html; charset=UTF-8" %><%--
  A page that only tests use: dynamicSelectPageableList fed by a data provider, as radios that call
  the page's chosen() and clear with cleared() before paging, and as checkboxes, in a form that
  posts back here.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    String[] one = request.getParameterValues("one");
    String[] many = request.getParameterValues("many");
%>
<html>
<head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script>
<script type="text/javascript">
function chosen(value) { document.getElementById("called").innerHTML += "chosen " + value + ";"; }
function cleared(flag) { document.getElementById("called").innerHTML += "cleared " + flag + ";"; }
</script></head>
<body>
<p id="posted">one=<%= one == null ? "" : String.join(",", one) %>;many=<%= many == null ? "" : String.join(",", many) %></p>
<p id="called"></p>
<form name="pick" method="post" action="selectList.jsp">
<asb:dynamicSelectPageableList id="single" formName="pick" key="one" type="radio" rowsPerPage="10"
    callBackFunction="chosen" clearData="cleared" dataObjPath="com.melreza.asb.web.util.DummyDataProvider"/>
<asb:dynamicSelectPageableList id="multi" formName="pick" key="many" rowsPerPage="10"
    dataObjPath="com.melreza.asb.web.util.DummyDataProvider"/>
<input type="submit" id="send" value="Send"/>
</form>
</body>
</html>
