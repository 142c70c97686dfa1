<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %>
<html><body style="margin:0"><asb:splitter parentFrameName="console" width="200"/></body></html>
