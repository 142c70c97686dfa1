package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>
 * This class defines methods to render right-left borders for container
 * body.
 * <p>
 */
public final class ContainerBodyTag
    extends TagSupport
{
    private static final long serialVersionUID = 1L;
    /**
     * Read when each tag instance is created; it is put in front of every "/images" path in the
     * output.
     */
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
        // The body row reads height and scrollable from the enclosing ContainerTag, so this tag
        // must be nested inside one.
        if (containerTag == null)
        {
            throw new JspException("when: cound not find ancestor container");
        }
        
        StringBuffer strBuf = new StringBuffer("<tr>\n");
        strBuf.append("  <td background=\"/images/home_panel_w.gif\" bgcolor=\"#FFFFFF\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"1\" width=\"4\" /></td>\n");
        strBuf.append("  <td");
        
        // A null or empty height leaves the attribute out, so the cell sizes to its content.
        String height = containerTag.getHeight();
        if (height != null && !height.equals(""))
        {
            strBuf.append(" height=\"" + height + "\" ");
        }
        
        strBuf.append(" width=\"100%\" valign=\"top\" bgcolor=\"#FFFFFF\" class=\"scrollable\">\n");
        
        // The div opened here is closed in doEndTag, which checks the same getScrollable flag.
        if (containerTag.getScrollable())
        {
            strBuf.append("  <div style=\"width:100%; height:100%; overflow:auto;\">\n");
        }
        String output = strBuf.toString();
        // Rewrites double- and single-quoted image paths, e.g. with context root "/asb",
        // "/images/spacer.gif" becomes "/asb/images/spacer.gif". replaceAll treats '$' and '\' in
        // the replacement specially.
        output = output.replaceAll("\"/images", "\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images");
        try
        {
            // Render body row start
            pageContext.getOut().print(output);
        }
        catch(IOException ioe)
        {
            throw new JspException("Error: " + ioe.getMessage());
        }
        // The body is written straight into the cell opened above.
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
        // doStartTag has already thrown when there is no ContainerTag ancestor, so an ancestor is
        // present here.
        ContainerTag containerTag = (ContainerTag) findAncestorWithClass(this, ContainerTag.class);
        StringBuffer strBuf = new StringBuffer();
        
        // If the container is scrollable, close the inner div used for scrolling
        if (containerTag.getScrollable())
        {
            strBuf.append("  </div>");
        }
        strBuf.append("  </td>\n");
        strBuf.append("  <td width=\"4\" background=\"/images/home_panel_e.gif\" bgcolor=\"#FFFFFF\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"1\" width=\"4\" /></td>\n");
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
