<%@ page contentType="text/html; charset=UTF-8" %><%--
  A page that only tests use: dynamicPageableList fed by a data provider, by a URL on this server,
  by a provider whose rows carry a data element (not in its schema), by one whose column has no
  alignment, and by one that throws DataProviderException. The URL-fed list shows ten rows a page
  or the rows parameter's count.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%@
    page import="com.melreza.asb.web.util.*, javax.servlet.http.*" %><%
    int rows = request.getParameter("rows") == null ? 10 : Integer.parseInt(request.getParameter("rows"));
    FetchTableData.getInstance().setTableData("failingProvider", new IDataProvider() {
        public String provideData(HttpServletRequest req, HttpServletResponse res) throws Exception {
            throw new DataProviderException("directory offline");
        }
    });
    FetchTableData.getInstance().setTableData("unalignedProvider", new IDataProvider() {
        public String provideData(HttpServletRequest req, HttpServletResponse res) {
            return "<searchResults><columns><column displayName=\"Name\"/></columns><rows><row><value>x</value></row></rows></searchResults>";
        }
    });
%>
<html>
<head><script type="text/javascript" src="<%= request.getContextPath() %>/js/common.js"></script></head>
<body>
<asb:dynamicPageableList id="provided" rowsPerPage="10"
    dataObjPath="com.melreza.asb.web.util.DynamicPageableListDummyDataProvider"/>
<asb:dynamicPageableList id="fetched" rowsPerPage="<%= rows %>"
    url='<%= request.getContextPath() + "/pageable/rows.jsp" %>'/>
<asb:dynamicPageableList id="invalid" dataObjPath="com.melreza.asb.web.util.DummyDataProvider2"/>
<asb:dynamicPageableList id="failing" dataObjPath="failingProvider"/>
<asb:dynamicPageableList id="unaligned" dataObjPath="unalignedProvider"/>
</body>
</html>
