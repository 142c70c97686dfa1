package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A tag that draws the outer frame of an HTML form layout.
 *
 */
public final class FormLayoutTag extends TagSupport 
{
	/**
	 * Defaults to false, so doEndTag draws the closing border row unless a subclass or
	 * same-package caller sets it to true.
	 */
	private static final long serialVersionUID = 1L;
	private String height;
	private String width;
	private boolean hasFooter;
	private String contextRoot = ASBWebUtils.getContextRoot();
	
	/**
	 * Set the width of the table.
	 * @param width
	 */
	public void setWidth(String width) 
    {
		this.width = width;
	}
	
	
	public void setHeight(String height) 
    {
		this.height = height;
	}
	
	
	public String getHeight() 
    {
		return height;
	}
	
	/**
	 * Specifies whether this form layout has a footer.
	 * @param hasFooter a boolean representing whether the layout has a footer
	 */
	protected void setHasFooter(boolean hasFooter) 
    {
		this.hasFooter = hasFooter;
	}
	
	
	/**
	 * Generate the required HTML to start the form layout
	 * @throws JspException
	 */
	public int doStartTag() throws JspException
    {
		// A reused instance must forget the footer of its last use.
		hasFooter = false;
		StringBuffer strBuf = new StringBuffer("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\"");
		// Null and the empty string both leave the attribute out, so the browser sizes the table
		// itself.
		if (width != null && !width.equals("")) 
        {
			strBuf.append(" width=\"" + width + "\"");
		}
		if (height != null && !height.equals("")) 
        {
			strBuf.append(" height=\"" + height + "\"");
		}
		strBuf.append(">\n");
		
		try {
			pageContext.getOut().print(strBuf.toString());
		} catch (IOException ioe) {
			throw new JspException("Error: " + ioe.getMessage());
		}
		
		// The body is written between this table opening and the closing markup from doEndTag.
		return EVAL_BODY_INCLUDE;
	}

    /**
     * Generate the required HTML to end the form layout
     * @throws JspException
     */
	public int doEndTag() throws JspException 
    {
		StringBuffer strBuf = new StringBuffer();
		if (!hasFooter) 
        {
			strBuf.append("<tr bgcolor=\"#F2F7FD\">\n");
			strBuf.append("  <td background=\"/images/home_panel2_sw.gif\" bgcolor=\"#FFFFFF\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"2\" /></td>\n");
			strBuf.append("  <td background=\"/images/home_panel2_s.gif\" colspan=\"2\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"2\" /></td>\n");
			strBuf.append("  <td background=\"/images/home_panel2_se.gif\" bgcolor=\"#FFFFFF\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"2\" /></td>\n");
			strBuf.append("</tr>\n");
		}
		strBuf.append("</table>\n");
		
		// Rewrites root-relative image paths under the context root. With a root of "/asb",
		// "/images/spacer.gif" becomes "/asb/images/spacer.gif". replaceAll reads the replacement
		// specially, so a '$' or '\' in the root would be taken as a group reference or escape.
		String output = strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images");
		try {
			pageContext.getOut().print(output);
		} catch (IOException ioe) {
			throw new JspException("Error: " + ioe.getMessage());
		}
		
		return EVAL_PAGE;
	}
	
} // FormLayoutTag
