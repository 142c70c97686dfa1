package com.melreza.asb.web.util.tags;

/**
 * The Radio control replacement with style definition.
 * 
 */

public final class RadioTag extends org.apache.struts.taglib.html.RadioTag {

    private static final long serialVersionUID = 1L;

    private static final String STYLE_CLASS = "radio";

    /**
     * Always renders the radio control with the radio style class.
     */
    public String getStyleClass() {
        // Any styleClass set on the tag is ignored; the class is always "radio".
        return STYLE_CLASS;
    }

}
