/*
 * Writes the footer row of a left pane. doStartTag first checks that the tag sits inside a
 * LeftPaneTag. It then opens a full-width row holding a one-row table with a spacer, a corner
 * image and an open cell with a background image. It returns EVAL_BODY_INCLUDE so the tag body
 * lands in that open cell. doEndTag writes the right corner image and closes the cell, row, table
 * and outer cell in the reverse order they were opened. Every quoted "/images" path is prefixed
 * with the context root before output.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The left panel footer tag.
 * 
 */
public final class LeftPaneFooterTag extends TagSupport {
    private static final long serialVersionUID = 1L;
    /**
     * Read once when the tag instance is created and put in front of each quoted "/images" path;
     * if it were "/asb", src="/images/spacer.gif" would be written as
     * src="/asb/images/spacer.gif".
     */
    private String contextRoot = ASBWebUtils.getContextRoot();

    /**
     * Start
     */
    public int doStartTag() throws JspException {
        // Find the enclosing left pane tag.
        LeftPaneTag leftPaneTag = (LeftPaneTag) findAncestorWithClass(this,
                LeftPaneTag.class);
        // The ancestor is looked up only for this check, and nothing is read from it; the footer
        // writes bare table rows, so outside a left pane the page fails here instead.
        if (leftPaneTag == null) {
            throw new JspException("Cound not find ancestor leftPane");
        }
        // Prepare the Html
        StringBuffer strBuf = new StringBuffer("  <tr>\n");
        strBuf.append("    <td width=\"100%\" colspan=\"2\">\n");
        strBuf
                .append("      <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");
        strBuf.append("      <tr>\n");
        strBuf
                .append("        <td><img src=\"/images/spacer.gif\" width=\"8\" /></td>\n");
        strBuf
                .append("        <td><img src=\"/images/home_panel_sw.gif\" width=\"2\" height=\"26\" /></td>\n");
        // This cell is left open on purpose; the body is written into it, and doEndTag closes it.
        strBuf
                .append("        <td nowrap=\"nowrap\" width=\"100%\" height=\"26\" background=\"/images/home_panel_s.gif\" bgcolor=\"#F2F7FD\">\n");
        // Replace all "/images" with "contextRoot/images"
        String output = strBuf.toString().replaceAll(
                "\"" + "/images", "\"" + contextRoot + "/images");
        // The second pass covers single-quoted paths so this tag applies the same rewrite rule as
        // the other pane tags, even though this markup uses double quotes only.
        output = output.replaceAll("'" + "/images", "'" + contextRoot
                + "/images");
        // Write out the Html
        try {
            pageContext.getOut().print(output);
            return EVAL_BODY_INCLUDE;
        } catch (IOException ioe) {
            // Only the message of the IOException is kept; the original exception is not chained.
            throw new JspException("Error: " + ioe.getMessage());
        }
    }

    /**
     * End
     */
    public int doEndTag() throws JspException {
        // Prepare the Html
        StringBuffer strBuf = new StringBuffer("        </td>\n");
        strBuf
                .append("        <td><img src=\"/images/home_panel_se.gif\" alt=\"\" width=\"2\" height=\"26\" /></td>\n");
        strBuf.append("      </tr>\n");
        strBuf.append("      </table>\n");
        strBuf.append("    </td>\n");
        strBuf.append("  </tr>\n");
        // Replace all "/images" with "contextRoot/images"
        String output = strBuf.toString().replaceAll(
                "\"" + "/images", "\"" + contextRoot + "/images");
        output = output.replaceAll("'" + "/images", "'" + contextRoot
                + "/images");
        // Write out the Html
        try {
            pageContext.getOut().print(output);
            // EVAL_PAGE lets the rest of the JSP page continue after the footer.
            return EVAL_PAGE;
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
    }
}
