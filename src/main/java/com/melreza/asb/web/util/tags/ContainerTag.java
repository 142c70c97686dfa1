package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>
 * This class defines methods to render basic container.
 * Container tag contains three subtags
 * <tr>
 *  <td><tag:containerHeader> ... </td>
 * </tr>
 * <tr>
 *  <td><tag:containerBody> ... </td>
 * </tr>
 * <tr>
 *  <td><tag:containerFooter> ... </td>
 * </tr>
 * <p>
 */
public final class ContainerTag
    extends TagSupport
{
    private static final long serialVersionUID = 1L;
    /**
     * Read by ContainerHeaderTag to decide whether to show the help icon.
     */
    private String helpTopicId;
    
    /**
     * Used on the outer table here and on the body cell by ContainerBodyTag.
     */
    private String height;
    private String width;
    /**
     * Read by ContainerBodyTag in both its start and end steps to open and close a scrolling div.
     */
    private boolean scrollable;
    /**
     * Set by a nested ContainerFooterTag; doEndTag reads it to decide on the default bottom
     * border.
     */
    private boolean hasFooter;
    private String contextRoot = ASBWebUtils.getContextRoot();
    
    /**
     * Returns helpTopicId value.
     *
     * @return helpTopicId;
     */
    public String getHelpTopicId()
    {
        return helpTopicId;
    }

    /**
     * Sets helpTopicId value.
     *
     * @param helpTopicId to set
     */
    public void setHelpTopicId(String helpTopicId)
    {
        this.helpTopicId = helpTopicId;
    }

    /**
     * Sets the width for the container table.
     *
     * @param width container width was set
     */
    public void setWidth(String width)
    {
        this.width = width;
    }

    /**
     * Sets the height for the container table.
     *
     * @param height container height was set
     */
    public void setHeight(String height)
    {
        this.height = height;
    }

    /**
     * Gets height
     * @return height.
     */
    public String getHeight()
    {
        return height;
    }

    /**
     * Sets scrollable value.
     *
     * @param scrollable to set
     */
    public void setScrollable(boolean scrollable)
    {
        this.scrollable = scrollable;
    }
    
    /**
     * Gets scrollable value.
     *
     * @return scrollable qualifier
     */
    public boolean getScrollable()
    {
        return scrollable;
    }

    /**
     * Sets hasFooter value.
     *
     * @param hasFooter to set
     */
    protected void setHasFooter(boolean hasFooter)
    {
        // Protected, so tags in this package, such as ContainerFooterTag, can call it.
        this.hasFooter = hasFooter;
    }

    /**
     * Defines beginning of the tag.
     *
     * @return in which if body exists.
     * @throws JspException by parser
     */
    public int doStartTag()
        throws JspException
    {
        // Only the table opening is written here; the rows come from the nested header, body and
        // footer tags. A reused instance must forget the footer of its last use.
        hasFooter = false;
        StringBuffer strBuf = new StringBuffer("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\"");
        
        // A null or empty width or height leaves that attribute out.
        if (width != null && !width.equals(""))
        {
            strBuf.append(" width=\"" + width + "\"");
        }
        
        if (height != null && !height.equals(""))
        {
            strBuf.append(" height=\"" + height + "\"");
        }
        
        strBuf.append(">\n");
        
        try
        {
            pageContext.getOut().print(strBuf.toString());
        }
        catch(IOException ioe)
        {
            throw new JspException("Error: " + ioe.getMessage());
        }
        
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
        StringBuffer strBuf = new StringBuffer();
        // Without a footer, a 2-pixel, three-cell border row closes the box; a footer row draws
        // its own bottom corners instead.
        if (!hasFooter)
        {
            strBuf.append("<tr bgcolor=\"#F2F7FD\">\n");
            strBuf.append("  <td background=\"/images/home_panel2_sw.gif\" bgcolor=\"#FFFFFF\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"2\" width=\"3\" /></td>\n");
            strBuf.append("  <td background=\"/images/home_panel2_s.gif\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"2\" /></td>\n");
            strBuf.append("  <td background=\"/images/home_panel2_se.gif\" bgcolor=\"#FFFFFF\"><img src=\"/images/spacer.gif\" alt=\"\" height=\"2\" width=\"3\" /></td>\n");
            strBuf.append("</tr>\n");
        }
        strBuf.append("</table>\n");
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
