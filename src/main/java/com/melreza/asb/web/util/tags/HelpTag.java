package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Help tag handler class.
 *
 */
public class HelpTag extends TagSupport {
    /**
	 * Serial version ID
	 */
	private static final long serialVersionUID = 1L;

	/** 
     * Message resources key for the description of the help tag. The resolved value is used as tooltip text.
     */
    private String description;

    /** 
     * The identifier for the help image.
     */
    private String id;
    
    /**
     * help topic ID for the particular page
     */
    private String helpTopicId;

    /**
     * Fully qualified class name of the messages resource
     */
    private String bundle = "org.apache.struts.action.MESSAGE";

    /**
     * Key that contains the locale 
     */
    private String localeKey = "org.apache.struts.action.LOCALE";    
    
    /**
     * Relative path to context root. We can acquire the path once and use it in any place
     * where we're inserting the context root information.
     */
    private String contextRoot = ASBWebUtils.getContextRoot();
    
    /**
     * Return the description of this tag for use in viewing.
     * @return a String value 
     */
    public String getDescription() {
       return description;
    }

        
    /**
     * Set the description for use in viewing.
     * @param description a String value 
     */
    public void setDescription(final String description) {
       this.description = description;
    }
        

    /**
     * Return the id of this image.
     * @return a String value 
     */
    @Override
    public String getId() {
        // This returns the class's own id field, and setId below overrides TagSupport's, so
        // TagSupport's id is not set through these.
        return id;
    }
        
    /**
     * Set the id for this image.
     * @param id a String value 
     */
    public void setId(final String id) {
       this.id = id;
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
	 * Get the message resources bundle name.
	 *
	 * @return String
	 */
	public String getBundle() {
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
     * start the tag
     * @throws JspException 
     * @return An integer value 
     */
    public int doStartTag() throws JspException {
       final StringBuffer strBuf = new StringBuffer("<a href=\"javascript:void(0);\"");
       // The anchor title comes from the resolved description only when a key is given. Otherwise
       // the image carries the default help text instead, so exactly one tooltip source is
       // written.
       if (description != null && !description.equals("")) {
          strBuf.append(" title=\""
             + ASBTagUtils.getInstance().getResource(pageContext,
             bundle, localeKey, description) + "\"");
       }
       // The same id names the image to swap and the img element, so both must stay equal. A null
       // id or helpTopicId is written as the text "null".
       strBuf.append(" onmouseover=\"MM_swapImage('"
          + id + "','','/images/help_over.gif',1)\"");
       strBuf.append(" onmouseout=\"MM_swapImgRestore()\"");
       strBuf.append(" onClick=\"javascript:openHelp('" + helpTopicId + "')\"");
       strBuf.append("><img src=\"/images/help.gif\""
          + " border=\"0\" width=\"16\" height=\"16\" id=\""
          + id + "\" ");
       if (description == null || description.equals("")) {
          // escape single quotes for usage in tooltip
          String altHelp = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_HELP);
          strBuf.append("alt=\"" + altHelp + "\" title=\"" + altHelp
             + "\" /></a>");
       } else {
          strBuf.append("/></a>");
       }
       // prefix all "/images" instances with the context root
       String output = strBuf.toString();
       // Both quote styles are handled because the swap path is single-quoted and the src is
       // double-quoted. For example, "/asb" gives "/asb/images/help.gif".
       output = output.replaceAll("\"/images", "\"" + contextRoot + "/images");
       output = output.replaceAll("'/images", "'" + contextRoot + "/images");
       try {
          pageContext.getOut().print(output);
       } catch (IOException ioe) {
          throw new JspException("Error: " + ioe.getMessage());
       }
       // Any body is ignored. The inherited doEndTag then continues the page.
       return SKIP_BODY; 
    }
}
