package com.melreza.asb.web.util.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class is invoked from an HTML jsp tag to wrap the contents of the
 * Popup box.
 * 
 */
public final class PopupBoxTag extends TagSupport {

    private static final long serialVersionUID = 1L;
    /**
     * The nested header, body and footer tags read these fields through findAncestorWithClass.
     * Nothing in this class resets them.
     */
    private String height;
    private String helpTopicId;
    private String width;
    /**
     * Defaults to false, in which case the body tag renders no scrolling div.
     */
    private boolean scrollable;

    /**
     *  Constructor
     */
    public PopupBoxTag() {

    }

    /**
     * @return Returns the helpTopicId.
     */
    public String getHelpTopicId() {
        return helpTopicId;
    }

    /**
     * @param helpTopicId The helpTopicId to set.
     */
    public void setHelpTopicId(String helpTopicId) {
        this.helpTopicId = helpTopicId;
    }

    /**
     * @param width The desired width of the tag.
     */
    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * @param height The desired height of the tag.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * @return Returns the height of the Popup box.
     */
    public String getHeight() {
        return height;
    }

    /**
     * @return Returns the width of the Popup box.
     */
    public String getWidth() {
        return width;
    }

    /**
     * @param scrollable whether or not the popupbox can have scroll bars
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * @return  Returns whether or not the popup box will render scrollbars
     */
    public boolean getScrollable() {
        // The body tag calls this getter by this name to decide whether to open its scrolling div.
        return scrollable;
    }

    /**
     * This method processes the start tag for the popupBox tag.
     * 
     * @throws JspException
     */
    public int doStartTag() throws JspException {

        // Opens the outer table that the header, body and footer rows go into. Width and height
        // are left out when null or empty.
        StringBuffer strBuf = new StringBuffer("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" ");

        if (width != null && !width.equals("")) {
            strBuf.append(" width=\"" + width + "\"");
        }
        if (height != null && !height.equals("")) {
            strBuf.append(" height=\"" + height + "\"");
        }
        strBuf.append(" style=\"color:#474749;background-color:#FFFFFF;font-size: 11px;\">\n");
        try {
            pageContext.getOut().print(strBuf.toString());
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
        // The nested tags' output lands between this opening table tag and the closing tag written
        // in doEndTag.
        return (EVAL_BODY_INCLUDE);
    }

    /**
     * This method processes the end tag for the popupBox tag
     * 
     * @throws JspException
     */
    public int doEndTag() throws JspException {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("</table>\n");
        try {
            pageContext.getOut().print(strBuf.toString());
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
        return (EVAL_PAGE);
    }
}
