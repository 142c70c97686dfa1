<%-- Test page: the application itself forwards to a report page. --%><jsp:forward page="/jreport/report.jsp"/>
