/*
 * Wraps the popup box's body content in a table row with a single cell spanning two columns, and
 * must sit inside a PopupBoxTag. doStartTag looks up the nearest enclosing PopupBoxTag and copies
 * its width, height and scrollable settings into the cell's opening markup. The body content is
 * written between the two methods' outputs. doEndTag reads scrollable again, so the div it closes
 * matches the one that was opened.
 */
package com.melreza.asb.web.util.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class is invoked from an HTML jsp tag to wrap the contents of the body
 * of the Popup box.
 * 
 */
public final class PopupBoxBodyTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public PopupBoxBodyTag() {
    }

    public int doStartTag() throws JspException {
        PopupBoxTag popupBoxTag = (PopupBoxTag) TagSupport.findAncestorWithClass(this, PopupBoxTag.class);
        if (popupBoxTag == null) {
            throw new JspException("when: cound not find ancestor popupBox tag");
        }
        StringBuffer strBuf = new StringBuffer("<tr>\n" + "  <td colspan=\"2\" ");
        String height = popupBoxTag.getHeight();
        String width = popupBoxTag.getWidth();

        // A null or empty width or height drops that attribute. For example, width "300" with no
        // height gives width="300" only.
        if (width != null && !width.equals("")) {
            strBuf.append("width=\"" + width + "\" ");
        }

        if (height != null && !height.equals("")) {
            strBuf.append("height=\"" + height + "\" ");
        }
        strBuf.append("valign=\"top\" bgcolor=\"#FFFFFF\" class=\"scrollable\">");
        // The inner div fills the cell and scrolls its overflow; it is opened only when the box is
        // scrollable.
        if (popupBoxTag.getScrollable()) {
            strBuf.append("    <div style=\"" + "width:100%; " + "height:100%; " + "overflow:auto;\">");
        }
        try {
            pageContext.getOut().print(strBuf.toString());
        } catch (IOException ioe) {
            // Only the IOException's message is kept in the JspException.
            throw new JspException("Error: " + ioe.getMessage());
        }
        return (EVAL_BODY_INCLUDE);
    }

    /**
     * This method processes the end tag for the popupBoxBody
     * 
     * @throws JspException
     */
    public int doEndTag() throws JspException {
        StringBuffer strBuf = new StringBuffer();
        PopupBoxTag popupBoxTag = (PopupBoxTag) TagSupport
                .findAncestorWithClass(this, PopupBoxTag.class);

        // The same flag as in doStartTag decides whether to close the div, so the tags pair up.
        if (popupBoxTag.getScrollable()) {
            strBuf.append("    </div>\n");
        }
        strBuf.append("  </td></tr>\n");
        try {
            pageContext.getOut().print(strBuf.toString());
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
        return (EVAL_PAGE);
    }
}
