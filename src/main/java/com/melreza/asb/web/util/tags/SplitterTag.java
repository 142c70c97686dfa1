/*
 * Writes an inline script and a toggle image that collapse and restore the left column of the
 * parent page's frameset. The page-level variable hidden records the state. hideShowMenu finds the
 * frameset by parentFrameName, sets its cols to "0,13,*" or back to width + ",13,*", and swaps the
 * image source and tooltip to match. Before output, every image path in double or single quotes
 * gets the context root prefixed. The tag body is skipped.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public final class SplitterTag
    extends TagSupport
{
    private static final long serialVersionUID = 1L;
    /**
     * The id of the frameset element in the parent document whose cols value is rewritten.
     */
    private String parentFrameName;
    /**
     * The width restored to the first frame column when the menu is shown again, written directly
     * into the cols string.
     */
    private String width;
    /**
     * Read once per tag instance and used to prefix the image paths.
     */
    private String contextRoot = ASBWebUtils.getContextRoot();
      
    /**
     * @param width The width to set.
     */
    public void setWidth(String width)
    {
        this.width = width;
    }

    /**
     * @param parentFrameName The frame name to set.
     */
    public void setParentFrameName(String parentFrameName)
    {
        this.parentFrameName = parentFrameName;
    }


    /**
     * This method is required by the super class
     * 
     * @return int
     * @throws JspException
     */
    public int doStartTag()
        throws JspException
    {
        
        // The collapse text for the HTML alt and title attributes of the image is escaped with the
        // tooltip rule.
        String altAmpersandMenuCollapse = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_MENU_COLLAPSE);
        // The expand and collapse texts used inside double-quoted script string literals are
        // escaped with the stricter rule.
        String altBackslashMenuExpand = SpecialCharacterHandler.escapeAllQuotes(Strings.ALT_MENU_EXPAND);
        String altBackslashMenuCollapse = SpecialCharacterHandler.escapeAllQuotes(Strings.ALT_MENU_COLLAPSE);
        
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("<script language=\"Javascript\"><!--\n");
        // A value of 0 means the menu is showing, which matches the collapse image that is
        // rendered first.
        strBuf.append("var hidden = 0;\n\n");
        strBuf.append("function hideShowMenu() {\n");

        strBuf.append("  var vf = this.parent.document.getElementById(\"" + parentFrameName + "\");\n");
        strBuf.append("  var norge = document.getElementById(\"treeToggleNorge\");\n\n");

        // Falls back to document.all when getElementById finds nothing, and does nothing if
        // neither lookup finds the frameset.
        strBuf.append("  if (!vf && document.all) {\n");
        strBuf.append("    vf = this.parent.document.all(\"" + parentFrameName + "\");\n");
        strBuf.append("  }\n");
        strBuf.append("  if (vf) {\n");

        strBuf.append("    if (hidden == 0) {\n");
        // The number 0 concatenated with ",13,*" yields "0,13,*", which hides the first column
        // while keeping the 13-pixel splitter column.
        strBuf.append("      vf.cols = 0 + \",13,*\";\n");
        strBuf.append("      hidden = 1;\n");
        strBuf.append("      norge.src = \"/images/menu_expand.gif\";\n");
        strBuf.append("      norge.alt = \"" + altBackslashMenuExpand + "\";\n");
        strBuf.append("      norge.title = \"" + altBackslashMenuExpand + "\";\n");
        strBuf.append("    } else {\n");
        // Restores the configured width. For example, a width of 200 gives "200,13,*".
        strBuf.append("      vf.cols = \"" + width + ",13,*\";\n");
        strBuf.append("      hidden = 0;\n");
        strBuf.append("      norge.src = \"/images/menu_collapse.gif\";\n");
        strBuf.append("      norge.alt = \"" + altBackslashMenuCollapse + "\";\n");
        strBuf.append("      norge.title = \"" + altBackslashMenuCollapse + "\";\n");
        strBuf.append("    }\n");

        strBuf.append("  }\n");
        strBuf.append("}\n");
        strBuf.append("//-->\n");
        strBuf.append("</script >\n");

        strBuf.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"100%\">\n");
        strBuf.append("<tr valign='center'>\n<td nowrap>");
        strBuf.append("<div style=\"padding-left:3px\">");
        // The id treeToggleNorge ties this image to the lookup inside hideShowMenu.
        strBuf.append("<a href=\"javascript:hideShowMenu();\">" +
            "<img src=\"/images/menu_collapse.gif\" alt=\"" + altAmpersandMenuCollapse + 
            "\" title=\"" + altAmpersandMenuCollapse + "\" id=\"treeToggleNorge\" border=\"0\" /></a>");
        strBuf.append("</div>\n</td>\n</tr>\n</table>\n");
        
        //the image path is hardcoded for the context root and so an effort has been made
        //to replace the context root with the real value
        String output = (strBuf.toString()).replaceAll("\"/images", "\"" + contextRoot + "/images").
            replaceAll("'/images", "'" + contextRoot + "/images");
        
        try
        {
            pageContext.getOut().print(output);
        }
        catch (IOException ioe)
        {
            throw new JspException("Error: " + ioe.getMessage());
        }

        // The output does not depend on any body content.
        return SKIP_BODY;
    }
}
