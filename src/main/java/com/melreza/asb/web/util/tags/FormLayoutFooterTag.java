package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * FormLayoutFooterTag consists of the table footer and all the content 
 * that goes with it.
 */
public final class FormLayoutFooterTag extends TagSupport {

	private static final long serialVersionUID = 1L;
    
    private String contextRoot = ASBWebUtils.getContextRoot();
    
    /**
     * This is the interface method to start the tag processing.
     *
     * @throws JspException
     * @return int
     */
    public int doStartTag() throws JspException {
        // This tag must be nested in a formLayout tag; it throws otherwise.
        FormLayoutTag formLayoutTag = (FormLayoutTag) TagSupport.findAncestorWithClass(this,FormLayoutTag.class);
        if (formLayoutTag == null) {
            throw new JspException("when: cound not find ancestor formLayout");
        }
        // Opens a 30-pixel footer row with the south-west corner cell. The full-width content cell
        // spanning two columns is left open for the body and is closed by doEndTag.
        StringBuffer strBuf = new StringBuffer("<tr bgcolor=\"#F2F7FD\">\n");
        strBuf.append("  <td height=\"30\""
                + " background=\"/images/home_panel3_sw.gif\" "
                + "bgcolor=\"#F2F7FD\">"
                + "<img src=\"/images/spacer.gif\" width=\"4\" />"
                + "</td>\n");
        strBuf.append("  <td height=\"30\" colspan=\"2\""
                + " background=\"/images/home_panel3_s.gif\" "
                + "bgcolor=\"#F2F7FD\" width=\"100%\">\n");
 		
		// Adds the context root only to /images paths that directly follow a double or single
		// quote.
		String output = strBuf.toString()
		.replaceAll("\"/images",
				"\"" + this.contextRoot + "/images")
		.replaceAll("'/images",
				"'" + this.contextRoot + "/images");        		
 		
        // The footer flag below is set only after this output is written. If printing throws, the
        // enclosing layout is not told about the footer.
        try {
            pageContext.getOut().print(output);
        } catch (IOException ioe) {
            throw new JspException("Error: " + ioe.getMessage());
        }
        // tell the formLayoutTag tag that we have a footer tag
        formLayoutTag.setHasFooter(true);
        return EVAL_BODY_INCLUDE;
        
    }

    /**
     * This is the interface method to end the tag processing
     *  
     * @throws JspException
     * @return int
     */
    public int doEndTag() throws JspException {
        // Closes the content cell opened in doStartTag, then adds the south-east corner cell and
        // ends the footer row.
        StringBuffer strBuf = new StringBuffer("  </td>\n");
        strBuf.append("  <td height=\"30\""
                + " background=\"/images/home_panel3_se.gif\" "
                + "bgcolor=\"#F2F7FD\">"
                + "<img src=\"/images/spacer.gif\" width=\"4\" />"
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
