package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

/**
 * <p> Date text field that shows the date format as a placeholder
 * value while empty.
 * <p>
 */
public final class DateTag
    extends TextTag
{
    private static final long serialVersionUID = 1L;
    private static final String DEFAULT_STYLE_CLASS = "fieldDefault";
    /**
     * Escaped once when the class loads; the same escaped text is the placeholder value and the
     * comparison in getStyleClass, so both always match.
     */
    private static final String US = SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_DATEFORMAT_USFORMAT);
    private static final String EU = SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_DATEFORMAT_EUROFORMAT);
    private static final String ISO = SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_DATEFORMAT_ISOFORMAT);
    private static final String EU_TYPE = "EU";
    private static final String ISO_TYPE = "ISO";
    /**
     * Taken from the resource when the instance is created. Anything other than ISO or EU,
     * ignoring case, including null, selects the US format.
     */
    private String dateType = Strings.I_CALENDAR_DATE_TYPE.getText();
    private boolean validation;

    public DateTag()
    {
        super();
    }

    public String getDateType()
    {
        return dateType;
    }

    public void setDateType(String dateType)
    {
    }

    public boolean getValidation()
    {
        return validation;
    }

    public void setValidation(boolean validation)
    {
        this.validation = validation;
    }

    /**
     * Default style class for date field.
     *
     * @return field name
     */
    public String getStyleClass()
    {
        if (getReadonly())
        {
            return "fieldReadOnly";
        }
        else if (getDisabled())
        {
            return "fieldDisabled";
        }
        else
        {
            // A value equal to any of the three placeholder formats counts as empty and keeps the
            // default class.
            if (US.equals(getValue()) || EU.equals(getValue()) || ISO.equals(getValue()))
            {
                return DEFAULT_STYLE_CLASS;
            }
            else
            {
                return "field";
            }
        }
    }

    /**
     * Fills an empty field with the date format placeholder and clears it on focus.
     *
     * @exception JspException by parser
     */
    public int doStartTag()
        throws JspException
    {
        // A pooled tag still holds the placeholder of its last use, which is no value of the page's.
        if (US.equals(getValue()) || EU.equals(getValue()) || ISO.equals(getValue())) setValue(null);
        // The tag's own value, else the form bean's, as the field will show it.
        Object valStr = getValue() != null ? getValue() : TagUtils.getInstance().lookup(pageContext, getName(), getProperty(), null);
        // The element id is the property name, so scripts can find the field by it.
        setStyleId(getProperty());
        // Only an empty field gets the placeholder. The onfocus handler clears it only while it is
        // unchanged and then switches to class "field".
        if (valStr == null || valStr.equals(""))
        {
            if (dateType != null && dateType.equalsIgnoreCase(ISO_TYPE))
            {
                setValue(ISO);
                setOnfocus("if (this.value=='" + ISO
                    + "') {this.value=''; this.className='" + "field" + "'};");
            }
            else if (dateType != null && dateType.equalsIgnoreCase(EU_TYPE))
            {
                setValue(EU);
                setOnfocus("if (this.value=='" + EU
                    + "') {this.value=''; this.className='" + "field" + "'};");
            }
            else
            {
                setValue(US);
                setOnfocus("if (this.value=='" + US
                    + "') {this.value=''; this.className='" + "field" + "'};");
            }
            
            setStyleClass(DEFAULT_STYLE_CLASS);
        }

        if (validation)
        {
            // The validator gets the same dateType that chose the placeholder.
            setOnchange("validateDateString(this,'" + dateType + "');");
        }
        return super.doStartTag();
    }
}
