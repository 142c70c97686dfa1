package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

/**
 * Time entry field tag.
 */
public final class TimeTag extends TextTag {
	private static final long serialVersionUID = 1L;
	private static final String DEFAULT_STYLE_CLASS = "fieldDefault";
    private static final String TIME_STR = "hh:mm:ss";

    private String dateType = Strings.I_CALENDAR_DATE_TYPE.getText();
    private String displayName;
    private boolean validation;

    /* (non-Javadoc)
     * @see com.melreza.asb.web.util.tags.TextTag#getStyleClass()
     */
    public String getStyleClass() {
        // Check to see if it's read only and if so, make the field look readonly
        if (getReadonly()) {
            return STYLE_CLASS_READ_ONLY;
        }
        // Check to see if it's disabled and if so override the class
        if (getDisabled()) {
            return STYLE_CLASS_DISABLED;
        }
        if ( TIME_STR.equals(getValue()))
            return DEFAULT_STYLE_CLASS;
        return STYLE_CLASS;
    }

    public String getDisplayName() {
    	return displayName;
    }
    
    public void setDisplayName(String displayName) {
    	this.displayName = displayName;
    }
    
    public boolean getValidation() {
    	return validation;
    }
    
    public void setValidation(boolean validation) {
    	this.validation = validation;
    }
        
    /* (non-Javadoc)
     * @see org.apache.struts.taglib.html.TextTag#doStartTag()
     */
    public int doStartTag() throws JspException {
        // A pooled tag still holds the placeholder of its last use, which is no value of the page's.
        if (TIME_STR.equals(getValue())) setValue(null);
        // The tag's own value, else the form bean's, as the field will show it.
        Object valStr = getValue() != null ? getValue() : TagUtils.getInstance().lookup(pageContext, getName(), getProperty(), null);
        setStyleId(getProperty());
        if ( valStr == null || valStr.equals("")){
            setValue(TIME_STR);
            super.setOnfocus("if (this.value=='hh:mm:ss') {" +
                    "this.value=''; " +
                    "this.className='field'" +
                "}");

            setStyleClass(DEFAULT_STYLE_CLASS);
        }
        if (validation) {
        	String displayNameText = ASBTagUtils.getInstance().getResource(
        			pageContext, this.getBundle(), this.getLocale(), this.displayName);
        	this.setOnchange("validateTimeString(this, '" + dateType + "'," +
        			"'" + SpecialCharacterHandler.escapeSingleQuotesWithBackslashes(displayNameText) + "');");
        }
        
        return super.doStartTag();
    }
}
