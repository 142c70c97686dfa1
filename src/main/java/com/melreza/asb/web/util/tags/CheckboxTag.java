package com.melreza.asb.web.util.tags;

/**
 * <p> Checkbox tag with a fixed style class.
 * <p>
 */
public final class CheckboxTag
    extends org.apache.struts.taglib.html.CheckboxTag
{
    private static final long serialVersionUID = 1L;
    
    /**
     * getStyleClass always returns this, whatever styleClass was set on the tag.
     */
    private static final String STYLE_CLASS = "checkbox";

    /**
     * Returns checkbox as the style class name.
     *
     * @return field name
     */
    public String getStyleClass()
    {
        return STYLE_CLASS;
    }
}
