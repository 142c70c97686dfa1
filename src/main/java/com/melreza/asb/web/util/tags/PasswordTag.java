package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;

/**
 * Extension of the Struts Password Tag.
 *
 */
public final class PasswordTag extends org.apache.struts.taglib.html.PasswordTag
{
	
	/**
	 * Password input tag that adds error highlighting and a warning icon.
	 */
	private static final long serialVersionUID = 1L;
	// tag attributes
	private String error;
    // style classes for the normal, disabled and read-only states
    private static final String STYLE_CLASS 			= "field";
    private static final String STYLE_CLASS_DISABLED 	= "fieldDisabled";
    private static final String STYLE_CLASS_READ_ONLY 	= "fieldReadOnly";

    private String contextRoot = ASBWebUtils.getContextRoot();

    /**
     * Sets the error attribute of the component
     * @param error Whether or not the tag is an error.
     */
    public void setError(String error)
    {
        this.error = error;

        // Any letter case of "true" replaces the whole style attribute. A setStyle call made
        // afterwards would override the highlight.
        if (error != null && error.toLowerCase().equals("true"))
			// highlight the field in the error state
			setStyle("background-color:#FFFFE3");
        else if ("background-color:#FFFFE3".equals(getStyle()))
            setStyle(null);
    }

    /**
     * Gets the error attribute of the component
     * @return Whether or not the tag is an error.
     */
    public String getError()
    {
        return error;
    }
    
    public String getStyleClass()
    {
		// Read-only wins over disabled. Any styleClass attribute given on the tag is ignored.
		if ( this.getReadonly() )
			return STYLE_CLASS_READ_ONLY;
		if ( this.getDisabled() )
			return STYLE_CLASS_DISABLED;

    	return STYLE_CLASS;
    }

    /**
     * Modify the HTML if in an error state.
     */
    @Override
    public int doEndTag() throws JspException
    {
        try
        {
            // The parent writes the input first, so the icon appears after the field. The parent's
            // return value is not used, and this method always returns EVAL_PAGE.
            super.doEndTag();
                        
            if (error != null && error.toLowerCase().equals("true"))
            {
                // The text is escaped because it goes inside the double-quoted alt and title
                // attributes.
                String altError = SpecialCharacterHandler.escapeQuotesForTooltip(
                	Strings.ALT_ERROR);
                    
                String output = 
                    "<img src=\"/images/exclaimation_point.gif\" alt=\"" + 
                    altError + "\" title=\"" + 
                    altError + 
                    "\" width=\"16\" height=\"20\" align=\"bottom\" /> \n";
                // Image paths are prefixed with the context root, for both double- and
                // single-quoted "/images" references.
                pageContext.getOut().print(
                        output.replaceAll("\"/images", "\"" + contextRoot + "/images")
                              .replaceAll("'/images", "'" + contextRoot + "/images"));
                        
            }
                                  
		    return EVAL_PAGE;
		    
		}
        catch (IOException ioe)
        {
            throw new JspException("Error: " + ioe.getMessage());
        }
    }
}
