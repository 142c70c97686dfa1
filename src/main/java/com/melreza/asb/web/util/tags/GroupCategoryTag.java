package com.melreza.asb.web.util.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A tag that draws the required HTML for a group category.
 *
 */
public final class GroupCategoryTag extends TagSupport 
{
	private static final long serialVersionUID = 1L;
	private String width;
	private String height;
	/**
	 * Defaults are the standard Struts keys for the message resources and the session locale.
	 * Items read these through the getters.
	 */
	private String bundle = "org.apache.struts.action.MESSAGE";
	private String localeKey = "org.apache.struts.action.LOCALE";
	
	/**
	 * Set the width of the group category
	 * @param width a string representing the percentage width among other measurements
	 */
	public void setWidth(String width) 
    {
		this.width = width;
	} 
	
	/**
	 * Set the height of the group category
	 * @param height a string representing the percentage height among other measurements
	 */
	public void setHeight(String height) 
    {
		this.height = height;
	}
	
	/**
	 * Get the Bundle
	 * @return bundle
	 */
	public String getBundle() 
    {
		return bundle; 
	} 

	/**
	 * Set the Bundle
	 * @param bundle
	 */
    public void setBundle(String bundle) 
    {
		this.bundle = bundle;
	} 
    
	/**
	 * Get the Locale
	 * @return localeKey
	 */
    public String getLocale() 
    {
		return localeKey;
	} 
    
	/**
	 * Set the Locale
	 * @param localeKey
	 */
    public void setLocale(String localeKey) 
    {
		this.localeKey = localeKey;
	} 


	/**
	 * Generate the required HTML to start the group category
	 * @throws JspException
	 */
	public int doStartTag() throws JspException 
    {
		// The fixed ids groupCategory and groupCategoryData keep ids unique only if a page has one
		// category.
		StringBuffer strBuf = new StringBuffer("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"groupCategory\">\n");
		strBuf.append("<tr>\n");
		strBuf.append("  <td");
		// Null or empty width or height leaves the attribute out.
		if (width != null && !width.equals("")) 
        {
			strBuf.append(" width=\"" + width + "\"");
		}
		if (height != null && !height.equals("")) 
        {
			strBuf.append(" height=\"" + height + "\"");
		}
		strBuf.append(" align=\"top\">\n");
		strBuf.append("    <div id=\"groupCategoryData\" style=\"width:100%; height:100%; overflow:auto;\">\n");
		strBuf.append("      <table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");
		strBuf.append("      <tr>\n        <td align=\"top\" bgcolor=\"#FFFFFF\">\n");
		// Item tags write their rows into this innermost table.
		strBuf.append("          <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" >\n");
		
		try {
			pageContext.getOut().print(strBuf.toString());
		} catch (IOException ioe) {
			throw new JspException("Error: " + ioe.getMessage());
		}
		
		// The body is included so nested item tags write between this opening markup and doEndTag.
		return EVAL_BODY_INCLUDE;
	}

    /**
     * Generate the required HTML to end the group category
     * @throws JspException
     */
	public int doEndTag() throws JspException 
    {
		// Closes every element opened in doStartTag in reverse order. Changing one side without
		// the other leaves the surrounding page layout unbalanced.
		StringBuffer strBuf = new StringBuffer("          </table>\n");
		strBuf.append("        </td>\n");
		strBuf.append("      </tr>\n");
		strBuf.append("      </table>\n");
		strBuf.append("    </div>\n");
		strBuf.append("  </td>\n");
		strBuf.append("</tr>\n");
		strBuf.append("</table>\n");	
		
		try {
			pageContext.getOut().print(strBuf.toString());
		} catch (IOException ioe) {
			throw new JspException("Error: " + ioe.getMessage());
		}
		
		return EVAL_PAGE;
	}
	
} // GroupCategoryTag
