package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * GroupNorgie layout tag class.
 *
 */
public final class GroupNorgieTag extends TagSupport {
    /**
	 * Serial version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Key to a message resources bundle that specifies the section header 
     * that will contain the group norgie items.
     */
    private String header;

    /**
     * Width specification for the group norgie
     */
    private String width;

    /**
     * Fully qualified class name of the messages resource
     */
    private String bundle = "org.apache.struts.action.MESSAGE";

    /**
     * Key that contains the locale 
     */
    private String localeKey = "org.apache.struts.action.LOCALE";

    /**
     * help topic ID for the particular page
     */
    private String helpTopicId;
    
    /**
     * Relative path to context root. We can acquire the path once and use it in any place
     * where we're inserting the context root information.
     */
    private String contextRoot = ASBWebUtils.getContextRoot();

    /**
     * Set the message resources key for the header
     * @param header a String value 
     */
    public void setHeader(final String header) {
        this.header = header;
    }

    /**
     * Set the width for the table
     *
     * @param width a String value
     */
    public void setWidth(final String width) {
        this.width = width;
    }
	
	/**
	 * Get the message resources bundle name.
	 *
	 * @return String
	 */
	public String getBundle() {
		// Nested GroupNorgieItemTags read this to resolve their labels, so setting it changes the
		// bundle for every item in the group.
		return bundle;
	}

	/**
	 * Set the message resources bundle name.
	 *
	 * @param string
	 */
	public void setBundle(final String string) {
		bundle = string;
	}

	/**
	 * Get the locale name.
	 *
	 * @return String
	 */
	public String getLocale() {
		// Nested items use this same locale key, so one setting applies to the whole group.
		return localeKey;
	}

	/**
	 * Set the locale name.
	 *
	 * @param string
	 */
	public void setLocale(final String string) {
		localeKey = string;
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
        final StringBuffer strBuf = 
            new StringBuffer("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"toggleTable\"");
        // When width is null or empty, no width attribute is written and the table keeps its
        // default sizing.
        if (width != null && !width.equals("")) {
            strBuf.append(" width=\"" + width + "\"");
        }
        strBuf.append(">\n");
        strBuf.append("<tr><td><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\"");
        strBuf.append(" style=\"background-color:#DDE3EA;border-bottom-width:1px;border-bottom-color:#9FABBB;border-bottom-style:solid;font-size:11px\">");
        strBuf.append("<tr><td style=\"padding-left:6px\">"
            + ASBTagUtils.getInstance().getResource(pageContext,
            bundle, localeKey, header) + "</td>");
        
        // The help image id is "groupNorgie_" plus helpTopicId, while items use "task_". A group
        // and an item sharing a topic ID therefore get distinct image ids for MM_swapImage.
        if (helpTopicId != null && !helpTopicId.equals("")){
            // escape single quotes for usage in tooltip
            String altHelp = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_HELP);
            strBuf.append("<td align=\"right\" width=\"16\">"); 
            strBuf.append("<a href=\"javascript:void(0);\"");
            strBuf.append(" onmouseover=\"MM_swapImage('groupNorgie_" 
                + helpTopicId + "','','/images/help_over.gif',1)\" ");
            strBuf.append("onmouseout=\"MM_swapImgRestore()\"");
            strBuf.append(" onClick=\"javascript:openHelp('" 
                + helpTopicId + "')\"");
            strBuf.append("><img src=\"/images/help.gif\" alt=\""
                + altHelp + "\" title=\"" + altHelp
                + "\" border=\"0\" width=\"16\" height=\"16\" id=\"groupNorgie_"
                + helpTopicId + "\" /></a></td>\n");
        }
        // Only the header table and its row are closed here. The outer toggleTable stays open for
        // the item rows and is closed in doEndTag.
        strBuf.append("</tr></table></td></tr>\n");
        // prefix all "/images" instances with the context root
        String output = strBuf.toString();
        // The paths are prefixed after both double and single quotes. For example, a context root
        // of "/asb" gives "/asb/images/help_over.gif". $ and \ in contextRoot are special to
        // replaceAll.
        output = output.replaceAll("\"/images", "\"" + contextRoot + "/images");
        output = output.replaceAll("'/images", "'" + contextRoot + "/images");
        try {
           pageContext.getOut().print(output);   
        } catch (IOException ioe) {
           throw new JspException("Error: " + ioe.getMessage());
        }
        // The body, normally the item tags, is written inside the open outer table.
        return EVAL_BODY_INCLUDE;
    }

    /**
     * end the tag
     * @throws JspException
     * @return An integer value 
     */
    public int doEndTag() throws JspException {
       
        // Closes the outer toggleTable opened in doStartTag.
        final StringBuffer strBuf = new StringBuffer("</table>\n");
        try {
           pageContext.getOut().print(strBuf.toString());
        } catch (IOException ioe) {
           throw new JspException("Error: " + ioe.getMessage());
        }
        return EVAL_PAGE;
    }
}
