/*
 * Renders the body row of an enclosing LeftPaneTag: doStartTag opens a top-aligned, full-height
 * cell and lets the tag body render inside it, and doEndTag closes that cell and row.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * LeftPane Body Tag.
 *
 */
public final class LeftPaneBodyTag extends TagSupport {
    // Instance members ------------------------------------------------------

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * contextRoot.
     */
    private String contextRoot = ASBWebUtils.getContextRoot();

    // Instance methods ------------------------------------------------------

    /**
     * doStartTag.
     *
     * @return int
     *
     * @throws JspException
     */
    public int doStartTag() throws JspException {
        // Locate our parent tag
        LeftPaneTag leftPaneTag =
                (LeftPaneTag)
                        TagSupport.findAncestorWithClass(this, LeftPaneTag.class);

        // Used outside a leftPane tag, rendering stops with an exception.
        if (leftPaneTag == null) {
            throw new JspException("Cound not find ancestor leftPane");
        }

        String bgColor = leftPaneTag.getBackgroundColor();

        // Render the start tags
        StringBuffer strBuf = new StringBuffer("  <tr><td valign=\"top\" height=\"100%\" background=\"/images/tree_background.gif\" ");
        // A non-empty background colour from the parent becomes an inline style; otherwise the
        // tree CSS class applies.
        if (bgColor != null && !bgColor.equals("")) {
            strBuf.append("style=\"background-color:" + bgColor + ";\">\n");
        } else {
            strBuf.append("class=\"tree\">\n");
        }

        // Prefixes the background image path with the context root read when the tag was built.
        String output = strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images");

        try {
            pageContext.getOut().print(output);
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }

        // Now we continue to display the rest of the body
        return EVAL_BODY_INCLUDE;
    }

    /**
     * doEndTag.
     *
     * @return int
     *
     * @throws JspException
     */
    public int doEndTag() throws JspException {
        // Closes the cell and row opened in doStartTag, after the body has rendered.
        StringBuffer strBuf = new StringBuffer(" </td>\n");
        strBuf.append("</tr>\n");

        try {
            pageContext.getOut().print(strBuf.toString());
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }

        return (EVAL_PAGE);
    }
}
