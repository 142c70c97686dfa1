<%-- Try page: the summary XML that the summaryList tag fetches: the summary list the user may see, each opening its page in the Home tab, and the summary pages, each opening in a new window. --%><%@ page contentType="text/xml; charset=UTF-8" import="com.melreza.asb.web.util.*" %><%!
static String text(String value) {
    return value == null ? "" : value.replaceAll("&", "&amp;").replaceAll("<", "&lt;");
}
%><%
WebClientBean bean = new WebClientBean();
LinkData[][] summaries = { bean.getSummaryList(request), bean.getSummaryPages(request) };
out.print("<summaries>");
for (int s = 0; s < summaries.length; s++) {
    for (int i = 0; i < summaries[s].length; i++) {
        LinkData summary = summaries[s][i];
        out.print("<summary><displayname>" + text(summary.getDisplayName()) + "</displayname><url>" + text(summary.getUrl())
            + "</url><description>" + text(summary.getDescription()) + "</description><helptopicid>" + text(summary.getHelpTopicId())
            + "</helptopicid>" + (s == 0 ? "<primarytabname>Home</primarytabname><secondarytabname>" + text(summary.getName())
            + "</secondarytabname><secondarytabdisplayname>" + text(summary.getDisplayName()) + "</secondarytabdisplayname>"
            : "<target>_blank</target>") + "</summary>");
    }
}
out.print("</summaries>");
%>