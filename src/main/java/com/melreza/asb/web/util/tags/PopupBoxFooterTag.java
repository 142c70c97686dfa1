package com.melreza.asb.web.util.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class is invoked from an HTML jsp tag to wrap the contents of the footer
 * of the Popup box.
 * 
 * 
 */
public final class PopupBoxFooterTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public PopupBoxFooterTag() {

    }

    /**
     * This method processes the start tag for the popupBoxFooter tag.
     * 
     * @throws JspException
     */
    public int doStartTag() throws JspException {
        // Opens a right-aligned row spanning both columns, plus a div with id cusPopupBottom. Only
        // the ancestor's width is used, not its height.
        PopupBoxTag popupBoxTag = (PopupBoxTag) TagSupport.findAncestorWithClass(this, PopupBoxTag.class);
        if (popupBoxTag == null) {
            throw new JspException("when: cound not find ancestor popupBox tag");
        }

        String width = popupBoxTag.getWidth();

        StringBuffer strBuf = new StringBuffer("  <tr>\n" + "    <td colspan=\"2\" align=\"right\"");

        if (width != null && !width.equals("")) {
            strBuf.append(" width=\"" + width + "\"");
        }
        strBuf.append(">\n");
        strBuf.append("      <div id=\"cusPopupBottom\">");
        try {
            pageContext.getOut().print(strBuf.toString());
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }

        return (EVAL_BODY_INCLUDE);
    }

    /**
     * This method processes the end tag for the popupBoxFooter tag.
     * 
     * @throws JspException
     */
    public int doEndTag() throws JspException {
        // Closes the div, cell and row from doStartTag, in that order. Change both methods
        // together.
        try {
            pageContext.getOut().print("    </div>\n" + "    </td>\n" + "  </tr>\n");
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
        return (EVAL_PAGE);
    }
}
