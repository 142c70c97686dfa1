/*
 * Renders the popup box's title row, with the tag's body as the title text. doStartTag opens the
 * row and a wide nowrap cell. doEndTag closes that cell and adds a second cell holding either a
 * help-icon link or a blank placeholder, then closes the row. Both methods throw JspException when
 * no enclosing PopupBoxTag exists. Image paths in the end markup are prefixed with the context
 * root held by the instance.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class is invoked from an HTML jsp tag to wrap the contents of the header
 * of the Popup box.
 * 
 */
public final class PopupBoxHeaderTag extends TagSupport {

    private static final long serialVersionUID = 1L;
    /**
     * Read once when the tag instance is created, then used to prefix image paths in doEndTag.
     */
    private String contextRoot = ASBWebUtils.getContextRoot();

    /**
     * Constructor
     */
    public PopupBoxHeaderTag() {
    }

    /**
     * This method processes the start tag for the popupBoxHeader tag.
     * 
     * @throws JspException
     */
    public int doStartTag() throws JspException {

        PopupBoxTag popupBoxTag = (PopupBoxTag) TagSupport.findAncestorWithClass(this, PopupBoxTag.class);
        if (popupBoxTag == null) {
            throw new JspException("when: cound not find ancestor popupBox tag");
        }

        StringBuffer strBuf = new StringBuffer(
                "<tr class=\"cusPopupTitle\">\n"
                        + "  <td nowrap=\"nowrap\" height=\"20\" width=\"97%\" style=\"PADDING-RIGHT: 0px; PADDING-LEFT: 8px; PADDING-BOTTOM: 2px;"
                        + "PADDING-TOP: 1px;\">\n");

        try {
            pageContext.getOut().print(strBuf.toString());

        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
        return (EVAL_BODY_INCLUDE);
    }

    /**
     * This method processes the end tag for the popupBoxHeader
     * 
     * @throws JspException
     */
    public int doEndTag() throws JspException {
        StringBuffer strBuf = new StringBuffer("    </td>\n");
        PopupBoxTag popupBoxTag = (PopupBoxTag) TagSupport.findAncestorWithClass(this, PopupBoxTag.class);

        if (popupBoxTag == null) {
            throw new JspException("when: cound not find ancestor popupBox tag");
        }
        String helpTopicId = popupBoxTag.getHelpTopicId();
        // The help link appears only for a non-null, non-empty topic id. The id names the icon
        // image and is passed to openHelp. For example, "users" gives image id task_users, which
        // MM_swapImage targets, and a click runs openHelp('users').
        if ((helpTopicId != null) && (!helpTopicId.equals(""))) {
            strBuf.append("<td width=\"3%\" align=\"right\" nowrap>");
            strBuf.append("<a href=\"javascript:void(0);\"");
            strBuf.append(" onmouseover=\"MM_swapImage('task_" + helpTopicId + "','','/images/dialog_help_over.gif',1)\" ");
            strBuf.append("onmouseout=\"MM_swapImgRestore()\"");
            strBuf.append(" onClick=\"javascript:openHelp('" + helpTopicId + "')\"");
            // The help text goes through the quote-escaping helper, because the same value fills
            // both the double-quoted alt and title attributes.
            String altHelp = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_HELP);
            strBuf.append("><img src=\"/images/dialog_help.gif\" alt=\"" + altHelp + "\"" + " title=\"" + altHelp
                    + "\" border=\"0\" width=\"16\" height=\"16\" id=\"task_" + helpTopicId + "\" /></a>");

            strBuf.append("<img src=\"/images/spacer.gif\" alt=\"\" width=\"4\" height=\"1\" /></td>\n");
        } else {
            // The placeholder keeps two cells in the row, matching the colspan="2" cells of the
            // body and footer rows.
            strBuf.append("<td>&nbsp;</td>");
        }
        strBuf.append("</tr>\n");

        // Prefixes each /images path that follows a double or single quote. This covers the HTML
        // src attributes and the quoted MM_swapImage argument. For example, with context root
        // "/asb", '/images/dialog_help_over.gif' becomes '/asb/images/dialog_help_over.gif'.
        String output = strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images");
        try {
            pageContext.getOut().print(output);
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
        return (EVAL_PAGE);
    }
}
