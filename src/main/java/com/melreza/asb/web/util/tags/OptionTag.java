package com.melreza.asb.web.util.tags;

/**
 * The Struts option tag, used without changes.
 */
public final class OptionTag extends org.apache.struts.taglib.html.OptionTag
{
	/**
	 * Fixed serial version; the class declares no fields of its own.
	 */
	private static final long serialVersionUID = 1L;

}
