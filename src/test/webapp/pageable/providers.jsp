<%@ page contentType="text/html; charset=UTF-8" %><%--
  A page that only tests use: each dummy data provider feeding the dynamic tag whose document it
  fits: DummyDataProvider and DummyDataProvider2 (a data key per row) a dynamicSelectPageableList
  each, in a form that posts back here, DynamicPageablePickerListDummyDataProvider a
  dynamicPageablePickerList.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
    String[] tickers = request.getParameterValues("tickers");
%>
<html>
<head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script></head>
<body>
<p id="posted">tickers=<%= tickers == null ? "" : String.join(",", tickers) %></p>
<form name="pick" method="post" action="providers.jsp">
<asb:dynamicSelectPageableList id="dummy" formName="pick" key="tickers" rowsPerPage="10"
    dataObjPath="com.melreza.asb.web.util.DummyDataProvider"/>
<asb:dynamicPageablePickerList id="pickerDummy" formName="pick" key="picked" selectBoxName="pickedBox"
    selectHeader="Chosen" rowsPerPage="10"
    dataObjPath="com.melreza.asb.web.util.DynamicPageablePickerListDummyDataProvider"/>
<asb:dynamicSelectPageableList id="dummy2" formName="pick" key="more" rowsPerPage="10"
    dataObjPath="com.melreza.asb.web.util.DummyDataProvider2"/>
<input type="submit" id="send" value="Send"/>
</form>
</body>
</html>
