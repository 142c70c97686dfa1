<%-- Test page: the message tag shows the message named by a request or session attribute once. --%>
<%@ taglib uri="/WEB-INF/asb-web-util.tld" prefix="asb" %><%
if (request.getParameter("set") != null) {
    session.setAttribute("notice", "error.authentication.failed");
    request.setAttribute("info", "Saved.");
}
%><asb:checkLogon/>[<asb:message key="notice" scope="session" type="error"/>][<asb:message key="info" scope="request"/>]end
