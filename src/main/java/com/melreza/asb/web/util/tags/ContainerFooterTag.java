package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>
 * This class defines methods to render the bottom borders and content
 * of the container footer.
 * <p>
 */
public final class ContainerFooterTag
    extends TagSupport
{
    private static final long serialVersionUID = 1L;
    private String contextRoot = ASBWebUtils.getContextRoot();
    
    /**
     * Defines beginning of the tag.
     *
     * @return in which if body exists.
     * @throws JspException by parser
     */
    public int doStartTag()
        throws JspException
    {
        // Get the container tag
        ContainerTag containerTag = (ContainerTag) findAncestorWithClass(this, ContainerTag.class);
        // The footer must sit inside a ContainerTag, because it reports itself through
        // setHasFooter.
        if (containerTag == null)
        {
            throw new JspException("when: cound not find ancestor container");
        }
        
        // Southwest corner cell, then a stretching bottom cell left open for the footer body;
        // doEndTag closes that cell and adds the southeast corner.
        StringBuffer strBuf = new StringBuffer("<tr bgcolor=\"#F2F7FD\">\n");
        strBuf.append("  <td height=\"32\" background=\"/images/home_panel3_sw.gif\" bgcolor=\"#F2F7FD\"><img src=\"/images/spacer.gif\" alt=\"\" width=\"4\" /></td>\n");
        strBuf.append("  <td height=\"32\" background=\"/images/home_panel3_s.gif\" bgcolor=\"#F2F7FD\" width=\"100%\">\n");
        String output = strBuf.toString();
        output = output.replaceAll("\"/images", "\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images");
        
        try
        {
            // Render footer row start
            pageContext.getOut().print(output);
        }
        catch(IOException ioe)
        {
            throw new JspException("Error: " + ioe.getMessage());
        }
        // Tells ContainerTag.doEndTag to skip its own plain bottom border row, so the box does not
        // get two bottom rows.
        containerTag.setHasFooter(true);
        
        // Let the parser process the footer body
        return (EVAL_BODY_INCLUDE);
    }

    /**
     * Defines end portion of the tag.
     *
     * @return in which there are no more body
     * @throws JspException by parser
     */
    public int doEndTag()
        throws JspException
    {
        // Closes the cell left open in doStartTag; the footer body has been written between the
        // two.
        StringBuffer strBuf = new StringBuffer("  </td>\n");
        strBuf.append("  <td height=\"32\" background=\"/images/home_panel3_se.gif\" bgcolor=\"#F2F7FD\"><img src=\"/images/spacer.gif\" alt=\"\" width=\"4\" /></td>\n");
        strBuf.append("</tr>\n");
        String output = strBuf.toString();
        output = output.replaceAll("\"/images", "\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images");
        
        try
        {
            pageContext.getOut().print(output);
        }
        catch(IOException ioe)
        {
            throw new JspException("Error: " + ioe.getMessage());
        }
        
        return (EVAL_PAGE);
    }
}
