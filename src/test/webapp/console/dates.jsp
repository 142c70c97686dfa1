<%-- Try page: the date type, patterns and prompts of ASBWebUtils, date and time (params date, time) parsed and formatted in UTC, and the prompts stripped from strip (a date) and stripTime. --%><%@ page contentType="text/plain; charset=UTF-8" import="com.melreza.asb.web.util.*,java.util.*" %><%
TimeZone utc = TimeZone.getTimeZone("UTC");
out.println("dateType=" + ASBWebUtils.getDateType());
out.println("templateDateFormat=" + ASBWebUtils.getTemplateDateFormat() + " dateFormat=" + ASBWebUtils.getDateFormat());
out.println("dateTimeFormat=" + ASBWebUtils.getDateTimeFormat() + " templateTimeFormat=" + ASBWebUtils.getTemplateTimeFormat()
    + " timeFormat=" + ASBWebUtils.getTimeFormat());
Date parsed = ASBWebUtils.parseDateTime(request.getParameter("date"), request.getParameter("time"), utc);
out.println("parsed=" + (parsed == null ? null : ASBWebUtils.getFormattedDateTime(parsed, utc)
    + " date=" + ASBWebUtils.getFormattedDate(parsed, utc) + " time=" + ASBWebUtils.getFormattedTime(parsed, utc)));
Date local = ASBWebUtils.getFormattedDate(request.getParameter("date"), request.getParameter("time"));
out.println("local=" + (local == null ? null : ASBWebUtils.getFormattedDateTime(local, TimeZone.getDefault())));
out.println("stripDate=[" + ASBWebUtils.stripDateFormat(request.getParameter("strip")) + "] stripTime=["
    + ASBWebUtils.stripTimeFormat(request.getParameter("stripTime")) + "]");
%>