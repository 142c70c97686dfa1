package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * GroupNorgie tag handler class for norgie page layout.
 *
 */
public final class GroupNorgieItemTag extends TagSupport {
    /**
	 * Serial version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Name of the Group Norgie
     */
    private String name;

    /**
     * Key to a message resource that provides the internationalized message 
     * to be used as the item label.
     */
    private String displayName;
    
    /**
     * help topic ID for the particular page
     */
    private String helpTopicId;
    
    /**
     * Flag to determine if the group norgie item is open
     */
    private String open;
    
    /**
     * Client-side action to be triggered when the norgie link is clicked
     */
    private String onClick;
    
    /**
     * Relative path to context root. We can acquire the path once and use it in any place
     * where we're inserting the context root information.
     */
    private String contextRoot = ASBWebUtils.getContextRoot();
    
    /**
     * Set the name for the Group Norgie
     *
     * @param name the name for the Group Norgie
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Set the message resources key for the item label.
     *
     * @param displayName the message resources key
     */
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }
    
    /**
     * Set flag to determine if the group norgie item is open
     *
     * @param open value of true or false
     */
    public void setOpen(final String open) {
        this.open = open;
    }
    
    /**
     * Set the action to be triggered when the norgie link is clicked
     *
     * @param onClick the action to be triggered when the norgie link is clicked
     */
    public void setOnClick(final String onClick) {
        this.onClick = onClick;
    }
    
    /**
     * Get the helpTopicId.
     *
     * @return the helpTopicId
     */
    public String getHelpTopicId() { 
        return helpTopicId; 
    }

    /**
     * Set the helpTopicId property.
     *
     * @param helpTopicId
     *            the new helpTopicId to use
     */
    public void setHelpTopicId(final String helpTopicId) { 
        this.helpTopicId = helpTopicId; 
    }

    /**
     * start the tag
     * @throws JspException
     * @return An integer value 
     */
    public int doStartTag() throws JspException {
        // The item must be nested inside a GroupNorgieTag, because the bundle and locale key for
        // the label are taken from that ancestor. Outside one, rendering stops with a
        // JspException.
        GroupNorgieTag groupNorgieTag = (GroupNorgieTag)findAncestorWithClass(this, GroupNorgieTag.class);
        if (groupNorgieTag == null) {
            throw new JspException("when: cound not find ancestor groupNorgie");
        }
        // Boolean.valueOf is true only for "true" in any letter case. A null, empty or other value
        // renders the item closed.
        final boolean isOpen = Boolean.valueOf(open).booleanValue();
        
        String bundle = groupNorgieTag.getBundle();
        String localeKey = groupNorgieTag.getLocale();
              
        final StringBuffer strBuf = new StringBuffer("<tr>\n");    
        strBuf.append("  <td>\n");
        
        strBuf.append("    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n");
        strBuf.append("    <tr style=\"background-color:#ECEFF3;border-top-width:0px;border-bottom-width:0px;\">\n");
        
        // escape single quotes for usage in tooltip
        String altOpenArrow = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_OPEN_ARROW);
        String altClosedArrow = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_CLOSED_ARROW);
        String altHelp = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_HELP);
        
        // Each branch pairs its arrow image, its toggleClamShellMenu state argument and the div's
        // initial display. Open pairs with 'open' and block, closed with 'closed' and none, so
        // change them together.
        if (isOpen) {
            strBuf.append("      <td height=\"18\"><a href=\"javascript:toggleClamShellMenu('"
                + name + "','open')\"");
           
            // The attribute is written only when onClick is non-empty. It sits on the same anchor
            // as the href script.
            if (onClick != null && !onClick.equals("")) {
                strBuf.append(" onClick=\"" + onClick + "\"");
            }
            strBuf.append(">");
            
            // The arrow image id is the name with "norgie" appended. For example, name "jobs"
            // gives "jobsnorgie" for the image and "jobs" for the div.
            strBuf.append("<img src=\"/images/open_arrow.gif\" alt=\""
                + altOpenArrow + "\" title=\"" + altOpenArrow + "\" id=\""
                + name + "norgie\" ");
            strBuf.append("width=\"16\" class=\"folderTitle\" />");
            strBuf.append(ASBTagUtils.getInstance().getResource(pageContext,
                bundle, localeKey, displayName));
            strBuf.append("</a></td>\n");
            
            if (helpTopicId != null && !helpTopicId.equals("")){
                strBuf.append("      <td align=\"right\" width=\"16\">");
                strBuf.append("<a href=\"javascript:void(0);\"");
                // The first MM_swapImage argument matches the img id "task_" plus helpTopicId
                // written below. Keep the two in step.
                strBuf.append(" onmouseover=\"MM_swapImage('task_"
                    + helpTopicId + "','','/images/help_over.gif',1)\" ");
                strBuf.append("onmouseout=\"MM_swapImgRestore()\"");
                strBuf.append(" onClick=\"javascript:openHelp('" 
                    + helpTopicId + "')\"");
                strBuf.append("><img src=\"/images/help.gif\" alt=\""
                    + altHelp + "\" title=\"" + altHelp
                    + "\" border=\"0\" width=\"16\" height=\"16\" id=\"task_"
                    + helpTopicId + "\" /></a></td>\n");
            }
            strBuf.append("    </tr>\n");
            strBuf.append("    </table>\n");
            // The div, the outer td and the outer tr stay open here. The tag body goes inside
            // them, and doEndTag closes all three, so the two methods must stay paired.
            strBuf.append("        <div class=\"toggleBlank\" id=\"" 
                + name +"\" style=\"display: block;\">\n");
            
        } else {
            // This script is written for every closed item, and each one reassigns the same
            // page-level closedArrow and openArrow variables.
            strBuf.append("<script>");
            strBuf.append(" var closedArrow = \"" + altClosedArrow + "\"; ");
            strBuf.append(" var openArrow = \"" + altOpenArrow + "\"; ");
            strBuf.append("</script>");
            
            strBuf.append("      <td height=\"18\"><a href=\"javascript:toggleClamShellMenu('"
                + name + "','closed')\"");
            
            if (onClick != null && !onClick.equals("")) {
                strBuf.append(" onClick=\"" + onClick + "\"");
            }
            strBuf.append(">");
            
            strBuf.append("<img src=\"/images/closed_arrow.gif\" alt=\""
                + altClosedArrow + "\" title=\"" + altClosedArrow + "\" id=\""
                + name + "norgie\" ");
            strBuf.append("width=\"16\" class=\"folderTitle\" />");
            strBuf.append(ASBTagUtils.getInstance().getResource(pageContext,
                bundle, localeKey, displayName));
            strBuf.append("</a></td>\n");
            
            if (helpTopicId != null && !helpTopicId.equals("")){
                strBuf.append("      <td align=\"right\" width=\"16\">"); 
                strBuf.append("<a href=\"javascript:void(0);\"");
                strBuf.append(" onmouseover=\"MM_swapImage('task_" 
                    + helpTopicId + "','','/images/help_over.gif',1)\" ");
                strBuf.append("onmouseout=\"MM_swapImgRestore()\"");
                strBuf.append(" onClick=\"javascript:openHelp('" 
                    + helpTopicId + "')\"");
                strBuf.append("><img src=\"/images/help.gif\" alt='"
                    + altHelp + "' title='" + altHelp
                    + "' border=\"0\" width=\"16\" height=\"16\" id=\"task_"
                    + helpTopicId + "\" /></a></td>\n");
            }
            strBuf.append("    </tr>\n");
            strBuf.append("    </table>\n");
            strBuf.append("        <div class=\"toggleBlank\" id=\"" 
                + name +"\" style=\"display: none;\">\n");
        }
        
        // prefix all "/images" instances with the context root
        String output = strBuf.toString();
        // The "/images" paths appear both after a double quote (src) and after a single quote
        // (MM_swapImage argument), hence two passes. For example, a context root of "/asb" gives
        // "/asb/images/help.gif". replaceAll treats $ and \ in the replacement specially.
        output = output.replaceAll("\"/images", "\"" + contextRoot + "/images");
        output = output.replaceAll("'/images", "'" + contextRoot + "/images");
        try {
           pageContext.getOut().print(output);
        } catch (IOException ioe) {
           // Only the IOException message is kept; the exception itself is not chained.
           throw new JspException("Error: " + ioe.getMessage());
        }
        // The body is written straight into the open div, so nested content shows or hides with
        // the norgie.
        return EVAL_BODY_INCLUDE;
    }

    /**
     * end the tag
     * @throws JspException
     * @return An integer value 
     */
    public int doEndTag() throws JspException {
       
        // Closes the div, td and tr that doStartTag left open, in reverse order.
        final StringBuffer strBuf = new StringBuffer("        </div>");
        strBuf.append("  </td>\n");
        strBuf.append("</tr>\n");
        try {
           pageContext.getOut().print(strBuf.toString());
        } catch (IOException ioe) {
           throw new JspException("Error: " + ioe.getMessage());
        }
        return EVAL_PAGE;
    }
}
