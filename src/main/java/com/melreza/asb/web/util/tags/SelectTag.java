package com.melreza.asb.web.util.tags;

/**
 * This subclass of the Struts Select Tag allows the css to be
 * changed simply by changing the styleClass value returned.
 */
public final class SelectTag
    extends org.apache.struts.taglib.html.SelectTag
{
    private static final long serialVersionUID = 1L;
    private static final String STYLE_CLASS = "select";
    private static final String STYLE_CLASS_DISABLED = "disabled";
        
    public String getStyleClass()
    {
        if (getDisabled())
            return STYLE_CLASS_DISABLED;
        return STYLE_CLASS;
    }
}
