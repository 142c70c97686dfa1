/*
 * Writes the header row of a container table. doStartTag opens a row that holds a nested table
 * with the left corner image, then opens a header div that the JSP body fills. doEndTag closes
 * that div, adds an optional help icon cell, then the right corner image, and closes the row. Both
 * methods need an enclosing ContainerTag. Each prefixes image paths with the context root before
 * printing.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * <p>
 * This class defines methods to render top-left, top-right corners and
 * header content.
 * <p>
 */
public final class ContainerHeaderTag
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
        // Outside a container the tag fails rather than print a row with no table around it.
        if (containerTag == null)
        {
            throw new JspException("when: cound not find ancestor container");
        }
        
        StringBuffer strBuf = new StringBuffer("<tr>\n");
        strBuf.append("  <td colspan=\"3\">\n");
        strBuf.append("    <table cellspacing=\"0\" cellpadding=\"0\" width=\"100%\" border=\"0\">\n");
        strBuf.append("    <tr>\n");
        strBuf.append("      <td width=\"7\" height=\"21\"><img src=\"/images/home_panel_nw.gif\" alt=\"\" width=\"7\" height=\"21\" /></td>\n");
        // The div and its cell stay open on purpose, since doEndTag closes them after the body, so
        // the two methods only make valid markup as a pair.
        strBuf.append("      <td width=\"100%\" height=\"21\" background=\"/images/home_panel_n.gif\"><div id=\"homePanelHeader\">");
        String output = strBuf.toString();
        // Only paths that directly follow a quote are prefixed; with a context root of /app,
        // "/images/home_panel_n.gif" becomes "/app/images/home_panel_n.gif".
        output = output.replaceAll("\"/images", "\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images");
        
        try
        {
            // Render table header
            pageContext.getOut().print(output);
        }
        catch(IOException ioe)
        {
            // The IOException itself is not kept, only its message.
            throw new JspException("Error: " + ioe.getMessage());
        }
        // Let the parser process the header body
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
        // Looked up again because no field keeps the container between the two calls.
        ContainerTag containerTag = (ContainerTag) findAncestorWithClass(this, ContainerTag.class);
        if (containerTag == null)
        {
            throw new JspException("when: cound not find ancestor container");
        }
        StringBuffer strBuf = new StringBuffer("</div></td>\n");
        
        String helpTopicId = containerTag.getHelpTopicId();
        // With a null or empty topic id the help cell is left out, and the header cell is followed
        // straight by the right corner.
        if (helpTopicId != null && !helpTopicId.equals(""))
        {
            // The text is escaped because it sits inside the double-quoted title and alt
            // attributes.
            String altHelp = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_HELP);
            strBuf.append("<td valign=\"middle\" align=\"right\" width=\"16\" background=\"/images/home_panel_n.gif\">");
            strBuf.append("<a href=\"javascript:void(0);\" title=\"" + altHelp + "\" alt=\"" + altHelp + "\"");
            // The image id task_ plus the topic id ties this swap to the icon written below; a
            // topic abc gives id task_abc in both places.
            strBuf.append(" onmouseover=\"MM_swapImage('task_" + helpTopicId + "','','/images/help_over.gif',1)\" ");
            strBuf.append("onmouseout=\"MM_swapImgRestore()\"");
            strBuf.append(" onClick=\"javascript:openHelp('" + helpTopicId + "')\"");
            strBuf.append("><img src=\"/images/help.gif\"  border=\"0\" width=\"16\" height=\"16\" id=\"task_" + helpTopicId + "\" /></a></td>\n");
        }
        strBuf.append("      <td width=\"7\" height=\"21\"><img src=\"/images/home_panel_ne.gif\" alt=\"\" width=\"7\" height=\"21\" /></td>\n");
        strBuf.append("    </tr>\n");
        strBuf.append("    </table>\n");
        strBuf.append("  </td>\n");
        strBuf.append("</tr>\n");
        
        String output = strBuf.toString();
        // The second replacement is needed for the single-quoted '/images/help_over.gif' argument
        // in the mouseover script.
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
