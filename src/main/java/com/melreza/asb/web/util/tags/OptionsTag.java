package com.melreza.asb.web.util.tags;

/**
 * The Struts options tag, used without changes.
 */
public final class OptionsTag extends org.apache.struts.taglib.html.OptionsTag
{
	/**
	 * Fixed serial version; the class declares no fields of its own.
	 */
	private static final long serialVersionUID = 1L;
}
