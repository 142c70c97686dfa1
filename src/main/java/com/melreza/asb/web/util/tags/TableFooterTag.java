package com.melreza.asb.web.util.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This is a custom tag for creating a footer for a table
 * 
 */
public final class TableFooterTag extends TagSupport 
{
	private static final long serialVersionUID = 1L;

	/**
	 * The method invoked to open the tag
	 * 
	 * @return an integer indicating whether the body is evaluated or not
	 */
	public int doStartTag() throws javax.servlet.jsp.JspException 
	{
		// This opens a row and a right-aligned footer cell; doEndTag writes the closing markup.
		StringBuffer strBuf = new StringBuffer("<tr>\n");
		strBuf.append("<td align=\"right\" class=\"tableFooter\">\n");
		try {
			pageContext.getOut().print(strBuf.toString());
			// The body is written inside the open footer cell.
			return(EVAL_BODY_INCLUDE);
		} catch(java.io.IOException ioe) {
			throw new JspException("Error: " + ioe.getMessage());
		}
	}

	/**
	 * The method that is invoked to perform processing on the 
	 * end tag.
	 * 
	 * @return an integer indicating if the rest of the JSP page 
	 *         should be evaluated
	 */
	public int doEndTag() throws JspException 
	{
		// This closes the cell and row opened for the footer.
		StringBuffer strBuf = new StringBuffer("  </td>\n");
		strBuf.append("</tr>\n");
		try {
			pageContext.getOut().print(strBuf.toString());
			return(EVAL_PAGE);
		} catch(java.io.IOException ioe) {
			throw new JspException("Error: " + ioe.getMessage());
		}
	}
}
