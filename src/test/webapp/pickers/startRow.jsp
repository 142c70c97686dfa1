<%@ page contentType="text/html; charset=UTF-8" %><%--
  A page that only tests use: dynamicPageableItemPicker, dynamicSelectPageableList and
  dynamicPageableList from startRow 4, two rows a page, over the paged dummy data providers.
--%><%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<html><body><form name="f">
<asb:dynamicPageableItemPicker id="picker" formName="f" key="p" startRow="4" rowsPerPage="2"
    dataObjPath="com.melreza.asb.web.util.DummyDataProvider"/>
<asb:dynamicSelectPageableList id="select" formName="f" key="s" startRow="4" rowsPerPage="2"
    dataObjPath="com.melreza.asb.web.util.DummyDataProvider"/>
<asb:dynamicPageableList id="list" startRow="4" rowsPerPage="2"
    dataObjPath="com.melreza.asb.web.util.DynamicPageableListDummyDataProvider"/>
</form></body></html>
