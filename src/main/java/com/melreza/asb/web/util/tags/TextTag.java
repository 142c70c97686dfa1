package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;

/**
 * A text tag generation util.
 */
public class TextTag extends org.apache.struts.taglib.html.TextTag {
	private static final long serialVersionUID = 1L;
	protected static final String STYLE_CLASS = "field";
    protected static final String STYLE_CLASS_DISABLED = "fieldDisabled";
    protected static final String STYLE_CLASS_GREY = "fieldDefault";
    protected static final String STYLE_CLASS_READ_ONLY = "fieldReadOnly";

    private String error;

    private String contextRoot = ASBWebUtils.getContextRoot();

    /**
     * Sets the error attribute.
     * @param error The error, if any.
     */
    public void setError(String error) {
        this.error = error;
        if (error != null && error.toLowerCase().equals("true")) {
            setStyle("background-color:#FFFFE3");
        } else if ("background-color:#FFFFE3".equals(getStyle())) {
            setStyle(null);
        }
    }
    
    /**
     * Returns the error attribute.
     * @return The error attribute.
     */
    public String getError() {
        return error;
    }

    public String getStyleClass() {
        // Check to see if it's read only and if so, make the field look readonly
        if (getReadonly()) {
            return STYLE_CLASS_READ_ONLY;
        }

        // Check to see if it's disabled and if so override the class
        if (getDisabled()) {
            return STYLE_CLASS_DISABLED;
        }
        
        if(super.getStyleClass() != null)
            if(super.getStyleClass().equals(STYLE_CLASS_GREY))
                return STYLE_CLASS_GREY;

        return STYLE_CLASS;
    }

    /* (non-Javadoc)
     * @see org.apache.struts.taglib.html.TextTag#doEndTag()
     */
    public int doEndTag() throws JspException {
        try {
            super.doEndTag();
            if (error != null && error.toLowerCase().equals("true")) {
                String altError = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_ERROR);
                String output = "<img src=\"/images/exclaimation_point.gif\" alt=\"" +
                    altError + "\" title=\"" +
                    altError + "\" width=\"16\" height=\"20\" align=\"bottom\" /> \n";
                output = output.replaceAll("\"/images", "\""+contextRoot+"/images");
                output = output.replaceAll("'/images", "'"+contextRoot+"/images");
                this.pageContext.getOut().print(output);
            }
            return EVAL_PAGE;
        }
        catch(IOException ioe) {
            throw new JspException("Error: "+ioe.getMessage());
        }
    }

}
