package com.melreza.asb.web.util.tags;

/**
 * The Struts optionsCollection tag, used without changes.
 */
public final class OptionsCollectionTag extends org.apache.struts.taglib.html.OptionsCollectionTag
{
	/**
	 * Fixed serial version; the class declares no fields of its own.
	 */
	private static final long serialVersionUID = 1L;
}
