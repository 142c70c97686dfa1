/*
 * Opens and closes the content row of an enclosing FormLayoutTag's table. The start tag writes a
 * left edge cell and opens a content cell, with a height only when the ancestor gives a non-empty
 * one. Body content is written inside that cell, and the end tag closes it, adds a right edge cell
 * and closes the row. Image paths in both halves are prefixed with the context root, and the tag
 * fails if it is not nested in a FormLayoutTag.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * FormLayoutBodyTag consists of the table and all the content 
 * that goes with it.
 */
public final class FormLayoutBodyTag extends TagSupport {

	private static final long serialVersionUID = 1L;
    
    /**
     * Read once per tag instance and used to rewrite image paths. For example, a root of /app
     * turns "/images/spacer.gif" into "/app/images/spacer.gif".
     */
    private String contextRoot = ASBWebUtils.getContextRoot();

    /**
     * This is the interface method to start the tag processing.
     *  
     * @throws JspException
     * @return int
     */
    public int doStartTag() throws JspException {
        FormLayoutTag formLayoutTag = (FormLayoutTag) TagSupport.findAncestorWithClass(this,FormLayoutTag.class);
        if (formLayoutTag == null) {
            throw new JspException("when: cound not find ancestor formLayout");
        }
        StringBuffer strBuf = new StringBuffer("<tr>\n");
        strBuf.append("  <td"
                + " background=\"/images/home_panel_w.gif\" "
                + "bgcolor=\"#FFFFFF\">"
                + "<img src=\"/images/spacer.gif\" alt=\"\" height=\"1\" width=\"4\" />"
                + "</td>\n");
        strBuf.append("  <td");
        String height = formLayoutTag.getHeight();
		// A null or empty height leaves out the height attribute entirely.
		if (height != null && !height.equals("")) {
			strBuf.append(" height=\""+ height + "\" ");
		}
		strBuf.append(" colspan=\"2\" valign=\"top\" bgcolor=\"#FFFFFF\" class=\"scrollable\">\n");
         
		// Only paths that start right after a double or single quote are rewritten; image paths in
		// any other position keep their original form.
		String output = strBuf.toString()
		.replaceAll("\"/images",
				"\"" + this.contextRoot + "/images")
		.replaceAll("'/images",
				"'" + this.contextRoot + "/images");
		
        try {
            pageContext.getOut().print(output);
			// EVAL_BODY_INCLUDE writes the body inside the cell left open here, which doEndTag
			// later closes.
			return EVAL_BODY_INCLUDE;
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
    }

    /**
     * This is the interface method to end the tag processing.
     *  
     * @return int
     * @throws JspException
     */
    public int doEndTag() throws JspException {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("  </td>\n");
        strBuf.append("  <td"
                + " background=\"/images/home_panel_e.gif\" "
                + "bgcolor=\"#FFFFFF\">"
                + "<img src=\"/images/spacer.gif\" alt=\"\" height=\"1\" width=\"4\" />"
                + "</td>\n");
        strBuf.append("</tr>\n");
        
		String output = strBuf.toString()
		.replaceAll("\"/images",
				"\"" + this.contextRoot + "/images")
		.replaceAll("'/images",
				"'" + this.contextRoot + "/images");
        
		try {
            pageContext.getOut().print(output);
			return EVAL_PAGE;
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
    }
}
