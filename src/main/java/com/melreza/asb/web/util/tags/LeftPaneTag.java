/*
 * Renders the top of a left pane and, in doEndTag, its bottom. doStartTag opens an outer table
 * sized from the height and width attributes. It then writes a title row with the localized header
 * and an optional help icon, an optional row of at most three tab links from WebClientBean, and a
 * one-pixel divider. The body rows follow inside the outer table, which doEndTag closes after two
 * bottom rows. Each tab link repeats primaryTabName, its own name and help topic id in the query
 * string, so the following request can set tabName and mark that tab as selected.
 * LeftPaneFooterTag requires this tag as an ancestor. The two private helpers escape values for
 * HTML and for JavaScript string literals before they are written.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.TabData;
import com.melreza.asb.web.util.WebClientBean;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The left panel tag.
 * 
 */
public final class LeftPaneTag extends TagSupport {
    private static final long serialVersionUID = 1L;
    /**
     * Upper bound on tabs shown; TabData entries beyond this count are ignored.
     */
    private static final int MAX_TAB = 3;

    private String backgroundColor;
    /**
     * Resource key, not display text; it is resolved through bundle and localeKey when written.
     */
    private String header;
    private String height;
    private String helpTopicId;
    private String width;
    /**
     * Name of the selected tab, compared against each TabData name; null or empty means the first
     * tab is shown as active.
     */
    private String tabName;
    /**
     * Default bundle and locale attribute keys handed to ASBTagUtils.getResource unless the page
     * sets bundle or locale.
     */
    private String bundle = "org.apache.struts.action.MESSAGE";
    private String localeKey = "org.apache.struts.action.LOCALE";
    /**
     * Passed to getLeftPaneTabs and echoed into every tab URL; it must be non-null whenever tabs
     * are returned, since replaceAll is called on it.
     */
    private String primaryTabName;
    /**
     * Prefix applied to each quoted "/images" path in both doStartTag and doEndTag.
     */
    private String contextRoot = ASBWebUtils.getContextRoot();

    /**
     * @return Returns the backgroundColor.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * @param backgroundColor
     *            The backgroundColor to set.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * @param header
     *            The header to set.
     */
    public void setHeader(String header) {
        this.header = header;
    }
    /**
     * @return Returns the helpTopicId.
     */
    public String getHelpTopicId() {
        return helpTopicId;
    }
    /**
     * @param helpTopicId
     *            The helpTopicId to set.
     */
    public void setHelpTopicId(String helpTopicId) {
        this.helpTopicId = helpTopicId;
    }
    /**
     * @param width
     *            The width to set.
     */
    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * @param height
     *            The height to set.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * @param tabName
     *            The tabName to set.
     */
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * @param primaryTabName
     *            The primaryTabName to set.
     */
    public void setPrimaryTabName(String primaryTabName) {
        this.primaryTabName = primaryTabName;
    }

    /**
     * @return Returns the bundle.
     */
    public String getBundle() {
        return bundle;
    }

    /**
     * @param bundle
     *            The bundle to set.
     */
    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    /**
     * @return Returns the locale.
     */
    public String getLocale() {
        return localeKey;
    }

    /**
     * @param localeKey
     *            The locale to set.
     */
    public void setLocale(String localeKey) {
        this.localeKey = localeKey;
    }

    /**
     * Start
     */
    public int doStartTag() throws JspException {
        // Get tab data
        WebClientBean webClientBean = new WebClientBean();
        // A null result means no tab row is written; the title and divider still are.
        TabData[] tabData = webClientBean.getLeftPaneTabs(primaryTabName,
                (HttpServletRequest) pageContext.getRequest());

        // Prepare the Html
        StringBuffer strBuf = new StringBuffer();
        // A percentage height is turned into pixels by script on MSIE: for "80%" and a body
        // clientHeight of 520 it writes (520 - 20) * 80 / 100 = 400. Other browsers get "80%"
        // unchanged. The opening table tag is therefore produced by document.write at page load.
        if (height != null && height.endsWith("%")) {
            // Drops the trailing percent sign, so "80%" becomes "80" for the arithmetic.
            String heightStr = height.substring(0, height.length() - 1);
            strBuf
                    .append("        <script>document.write(\"<table border='0' cellpadding='0' cellspacing='0' height='\");");
            strBuf
                    .append("if (navigator.appVersion.indexOf('MSIE')!=-1) {document.write((document.body.clientHeight - 20) * ");
            strBuf.append(heightStr + " / 100);");
            strBuf.append("} else { document.write(\"" + height + "\");}");
            // The width goes into the same script-written tag, inside the single-quoted attribute
            // list.
            if (width != null && !width.equals("")) {
                strBuf.append("document.write(\"' width='" + width + "\");");
            }
            strBuf.append("document.writeln(\"'>\");</script>");
        } else {
            // A fixed or absent height gives a plain table tag; a null or empty height or width is
            // left out instead of being written empty.
            strBuf
                    .append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\"");
            if (height != null && !height.equals("")) {
                strBuf.append(" height=\"" + height + "\"");
            }
            if (width != null && !width.equals("")) {
                strBuf.append(" width=\"" + width + "\"");
            }
            strBuf.append(">\n");
        }
        // The spacer cell spans six rows and forms the 8-pixel left margin beside the title, tab,
        // divider and bottom rows.
        strBuf
                .append("<tr><td rowspan=\"6\"><img src=\"/images/spacer.gif\" alt=\"\" width=\"8\" /></td>\n");
        strBuf
                .append("    <td height=\"8\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"8\" /></td>\n");
        strBuf.append("</tr>\n");
        strBuf
                .append("<tr><td height=\"16\" valign=\"top\" nowrap=\"nowrap\" class=\"treeTitle\">");

        strBuf
                .append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
        strBuf.append("<tr><td nowrap>");

        // Get resource
        strBuf.append(ASBTagUtils.getInstance().getResource(pageContext,
                bundle, localeKey, header));
        // The help icon is written only for a non-empty id; without it the title row holds just
        // the header text.
        if (helpTopicId != null && !helpTopicId.equals("")) {
            // The tooltip text comes from Strings and is escaped for the title and alt attributes
            // it fills.
            String altHelp = SpecialCharacterHandler
                    .escapeQuotesForTooltip(Strings.ALT_HELP);
            strBuf
                    .append("<td width=\"16\" style=\"padding-right:2px\" background=\"/images/title_background.gif\">");
            // The id sits in a JavaScript string inside an HTML attribute, so it is escaped for
            // JavaScript first and for HTML second. O'Brien becomes O\'Brien, then O\&#39;Brien,
            // which the browser reads back as the script literal O\'Brien.
            String scriptHelpTopicId = escapeHtml(escapeJs(helpTopicId));
            // The image id needs only HTML escaping because it is a plain attribute value. For
            // O'Brien the DOM id and the script literal both decode to leftPane_O'Brien, so
            // MM_swapImage finds the image.
            String htmlHelpTopicId = escapeHtml(helpTopicId);
            strBuf.append("<a title=\"" + altHelp + "\" alt=\"" + altHelp
                    + "\" href=\"javascript:void(0);\"");
            strBuf
                    .append(" onmouseover=\"MM_swapImage('leftPane_"
                            + scriptHelpTopicId + "','','/images/help_over.gif',1)\" ");
            strBuf.append("onmouseout=\"MM_swapImgRestore()\"");
            strBuf
                    .append(" onClick=\"javascript:openHelp('" + scriptHelpTopicId
                            + "')\"");
            strBuf
                    .append("><img src=\"/images/help.gif\" border=\"0\" width=\"16\" height=\"16\" id=\"leftPane_"
                            + htmlHelpTopicId + "\" /></a></td>\n");
        }
        // Finish the heading line
        strBuf.append("</td></tr></table>");
        strBuf.append("</td></tr>\n");

        // Create the tabs
        if (tabData != null) {
            strBuf.append("<tr>\n");
            strBuf.append("  <td height=\"10\" valign=\"top\">\n");
            strBuf
                    .append("    <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" background=\"/images/toggle_top_bg.gif\">\n");
            strBuf.append("      <tr>\n");
            strBuf
                    .append("        <td><img src=\"/images/spacer.gif\" alt=\"\" width=\"8\" /></td>\n");
            strBuf
                    .append("        <td><img src=\"/images/toggle_divider_v.gif\" alt=\"\" name=\"toggle_divider_v\" width=\"1\" height=\"18\" border=\"0\" id=\"toggle_divider_v\" /></td>\n");
            // Stops at whichever comes first; five tabs show only the first three.
            for (int i = 0; (i < tabData.length) && (i < MAX_TAB); i++) {
                String name = tabData[i].getName();
                String displayName = tabData[i].getDisplayName();
                String description = tabData[i].getDescription();
                String url = tabData[i].getUrl();
                // This local shadows the field of the same name, so each link carries the tab's
                // own help topic and not the pane's.
                String helpTopicId = tabData[i].getHelpTopicId();
                // A URL that already has a query gets "&", others get "?": "/tree.do" becomes
                // "/tree.do?", and "/tree.do?a=1" becomes "/tree.do?a=1&".
                url += (url.indexOf("?") > 0) ? "&" : "?";
                // Only whitespace is encoded, as "+": "My Tab" becomes "My+Tab". Other characters
                // pass through unchanged.
                url += "primaryTabName="
                        + primaryTabName.replaceAll("\\s", "+");
                url += "&tabName=" + name.replaceAll("\\s", "+");
                url += "&helpTopicId=" + helpTopicId;
                // Without a selected tab name the first tab is shown as active
                if (((tabName != null && !tabName.equals("")) || (i != 0))
                        && !tabData[i].getName().equals(tabName)) {
                    strBuf
                            .append("        <td nowrap=\"nowrap\" background=\"/images/toggle_tab_dim_bg.gif\">");
                } else {
                    strBuf
                            .append("        <td nowrap=\"nowrap\" background=\"/images/toggle_tab_bg.gif\">");
                }
                // The URL is HTML-escaped, so each "&" in the query is written as "&amp;" and read
                // back as "&" by the browser.
                strBuf
                        .append("<div align=\"center\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"3\" /><a href=\""
                                + escapeHtml(url) + "\"");
                // The title attribute is omitted when there is no description, rather than written
                // empty.
                if (description != null && !description.equals("")) {
                    strBuf.append(" title=\"" + escapeHtml(description) + "\"");
                }
                // A tab with no display name is labelled with its name instead.
                if (displayName == null || displayName.equals("")) {
                    displayName = name;
                }
                strBuf.append(">" + escapeHtml(displayName)
                        + "</a><img src=\"/images/spacer.gif\" alt=\"\" height=\"3\" /></div></td>\n");
                strBuf
                        .append("        <td><img src=\"/images/toggle_divider_v.gif\" alt=\"\" name=\"toggle_divider_v\" width=\"1\" height=\"18\" border=\"0\" id=\"toggle_divider_v\" /></td>\n");
            }
            // A 100%-wide filler cell takes the spare width, so the tabs stay packed at the left.
            strBuf
                    .append("        <td width=\"100%\"><img src=\"/images/spacer.gif\" alt=\"\" width=\"28\" height=\"1\" /></td>\n");
            strBuf.append("      </tr>\n");
            strBuf.append("    </table>\n");
            strBuf.append("  </td>\n");
            strBuf.append("</tr>\n");
        }
        // The divider under the title or tabs is written whether or not tab data exists.
        strBuf
                .append("<tr><td height=\"1\" background=\"/images/toggle_divider_h.gif\"><img src=\"/images/spacer.gif\" alt=\"\" width=\"1\" height=\"1\" /></td></tr>\n");

        // Replace all "/images" with "contextRoot/images"
        String output = strBuf.toString().replaceAll(
                "\"" + "/images", "\"" + contextRoot + "/images");
        // This pass is what rewrites the hover image path inside MM_swapImage, which sits in
        // single quotes.
        output = output.replaceAll("'" + "/images", "'" + contextRoot
                + "/images");
        // Write out heading
        try {
            pageContext.getOut().print(output);
            // The body rows are included between this output and doEndTag, inside the outer table.
            return EVAL_BODY_INCLUDE;
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
    }

    /**
     * End
     */
    public int doEndTag() throws JspException {
        // Prepare the Html
        StringBuffer strBuf = new StringBuffer(
                "<tr><td height=\"2\"><img src=\"/images/tree_bottom.gif\" alt=\"\" /></td></tr>\n");
        strBuf
                .append("<tr><td colspan=\"2\" height=\"6\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"6\" /></td></tr>\n");
        // Closes the outer table opened in doStartTag, whether it came from the plain tag or from
        // the script.
        strBuf.append("</table>\n");

        // Replace all "/images" with "contextRoot/images"
        String output = strBuf.toString().replaceAll(
                "\"" + "/images", 
                "\"" + contextRoot + "/images");
        output = output.replaceAll("'" + "/images", 
                "'" + contextRoot + "/images");
        // Write out the Html
        try {
            pageContext.getOut().print(output);
            return EVAL_PAGE;
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
    }

    /**
     * Null stays null. Escapes the five characters that can end an attribute value or start
     * markup, so the result fits double- or single-quoted attributes and text; "a<b" becomes
     * "a&lt;b".
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '&': buf.append("&amp;"); break;
            case '<': buf.append("&lt;"); break;
            case '>': buf.append("&gt;"); break;
            case '"': buf.append("&quot;"); break;
            case '\'': buf.append("&#39;"); break;
            default: buf.append(c);
            }
        }
        return buf.toString();
    }

    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            // Backslashes are doubled so a backslash already in the value cannot pair with a quote
            // that follows it.
            case '\\': buf.append("\\\\"); break;
            case '\'': buf.append("\\'"); break;
            case '"': buf.append("\\\""); break;
            case '\n': buf.append("\\n"); break;
            case '\r': buf.append("\\r"); break;
            case '<': buf.append("\\u003C"); break;
            case '>': buf.append("\\u003E"); break;
            default: buf.append(c);
            }
        }
        return buf.toString();
    }
}
