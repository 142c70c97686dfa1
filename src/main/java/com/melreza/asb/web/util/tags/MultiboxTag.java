/*
 * Struts multibox tag whose getStyleClass always returns "checkbox", whatever style class was set
 * on it.
 */
package com.melreza.asb.web.util.tags;

public final class MultiboxTag extends org.apache.struts.taglib.html.MultiboxTag
{

	private static final long serialVersionUID = 1L;

	/*********************** Private Constants *****************************/
	
	private static final String STYLE_CLASS = "checkbox";
	
	public String getStyleClass()
	{
		return STYLE_CLASS;
	}

	
}
