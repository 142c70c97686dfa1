package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;

/**
 * File input field tag.
 */
public class FileTag extends org.apache.struts.taglib.html.FileTag {

	private static final long serialVersionUID = 1L;

    /** style class for fields */
    protected static final String STYLE_CLASS = "field";

    /** style class for disabled **/
    protected static final String STYLE_CLASS_DISABLED = "fieldDisabled";
        
    private String error;
    private String contextRoot = ASBWebUtils.getContextRoot();
    
    /**
     * Sets the error.  
     *
     * @param error The error to set.
     */
    public void setError(String error) {
        // Only "true", in any letter case, switches the highlighted background on; any other
        // value takes it off again (the container may reuse the handler for a later field).
        this.error = error;
        if (error != null && error.toLowerCase().equals("true")) {
            this.setStyle("background-color:#FFFFE3");
        } else if ("background-color:#FFFFE3".equals(this.getStyle())) {
            this.setStyle(null);
        }
    }
    
    /**
     * Returns the error.
     *
     * @return Returns the error to tag will either be <b>true</b> or <b>false</b>.
     */
    public String getError() {
        return this.error;
    }
    
	/**
	 * Returns class name based on disabled property.
	 * 
	 * @return String
	 */
	public String getStyleClass() {
		// The class depends only on the disabled flag and overrides any class set on the tag.
		if (getDisabled()) {
			return STYLE_CLASS_DISABLED;
		} else {
			return STYLE_CLASS;
		}
	}

    /**
     * Calls the super doEndTag and then adds an exclamation image if there is an error.
     *
     * @throws JspException If there is an internal error.
     *
     * @return int
     */
	public int doEndTag() throws JspException {
        try {
            // The field is written first so the error icon follows it. The parent's return value
            // is ignored, and the page always continues.
            super.doEndTag();
            if (error != null && error.toLowerCase().equals("true")) {
                String altExclamation = SpecialCharacterHandler.escapeQuotesForTooltip(
                        Strings.ALT_EXCLAIMATIONPOINT);
                String output = "<img src=\"/images/exclaimation_point.gif\" "
                        + "alt=\"" + altExclamation + "\" "
                        + "title=\"" + altExclamation + "\" "
                        + "width=\"4\" "
                        + "height=\"14\" align=\"bottom\" /> \n";
                // The context root is used as a regex replacement, so a '$' or '\' in it would be
                // read as a group reference or escape.
                pageContext.getOut().print(output.replaceAll("/images/",this.contextRoot+"/images/"));
            }
            return EVAL_PAGE;
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
    }
    
}
