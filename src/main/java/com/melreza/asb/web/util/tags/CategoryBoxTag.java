/*
 * Draws a framed box around the tag's body. doStartTag writes an outer three-column table whose
 * top row holds corner images and a header link with a folder icon, then opens the middle content
 * cell and lets the JSP body render into it. doEndTag closes that cell, adds the bottom border row
 * and closes the table, so the two calls must pair up around the body or the markup stays open.
 * The header text is resolved through ASBTagUtils using the bundle and locale key, and image paths
 * get the context root prefixed before printing.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This JSP tag is used for displaying open category folder image  with the href link and 
 * customized header specified by the <CODE>header</CODE> property.
 *
 */
public final class CategoryBoxTag extends TagSupport
{
    private static final long serialVersionUID = 1L;

    private String width;
    private String height;
    private String href;
    private String target; 
    private String onClick;
    private String header;
    
    /**
     * The defaults are the standard Struts attribute names for the message resources and the user
     * locale; setBundle and setLocale override them.
     */
    private String bundle = "org.apache.struts.action.MESSAGE";
    private String localeKey = "org.apache.struts.action.LOCALE";
    /**
     * Captured when the tag instance is created and prepended to /images paths in both render
     * methods.
     */
    private String contextRoot = ASBWebUtils.getContextRoot();

    public void setHref(String href)
    {
        this.href = href;
    }

    public void setTarget(String target)
    {
        this.target = target;
    }

    public void setOnClick(String onClick)
    {
        this.onClick = onClick;
    }
 
    public void setWidth(String width)
    {
        this.width = width;
    }

    public void setHeight(String height)
    {
        this.height = height;
    }

    public void setHeader(String header)
    {
        this.header = header;
    }   

    /**
     * Get the message bundle name.
     */
    public String getBundle()
    {
        return bundle;
    }

    /**
     * Set message bundle name.
     */
    public void setBundle(String bundle)
    {
        this.bundle = bundle;
    }

    /**
     * Get the message locale key.
     */
    public String getLocale()
    {
        return localeKey;
    }

    /**
     * Set message locale key.
     */
    public void setLocale(String localeKey)
    {
        this.localeKey = localeKey;
    }   

    /**
     * Render the category links and all attributes including target and onClick.
     *
     */
    public int doStartTag() throws JspException
    {
        StringBuffer strBuf = new StringBuffer("<table cellpadding=\"0\" cellspacing=\"0\"");
        
        // A null or empty width or height leaves that attribute out, so the table keeps its
        // natural size in that direction.
        if (width != null && !width.equals(""))
        {
            strBuf.append(" width=\"" + width + "\" ");
        }
        if (height != null && !height.equals("")) 
        {
            strBuf.append(" height=\"" + height + "\" ");
        }
        strBuf.append(">\n");
        strBuf.append("<tr>\n");
        strBuf.append("  <td width=\"9\"><img src=\"/images/group_nw.gif\" alt=\"\" width=\"9\" height=\"16\" /></td>\n");
        strBuf.append("  <td><table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">\n");
        strBuf.append("    <tr>\n");
        strBuf.append("      <td nowrap=\"nowrap\" valign=\"top\" align=\"top\"><a class=\"customLink\" href=\""
                + href + "\"");
        
        // Target and onClick are appended only when non-empty; their values go into the anchor
        // attributes as given.
        if (target != null && !target.equals("")) 
        {
            strBuf.append(" target=\"" + target + "\"");
        }
        if (onClick != null && !onClick.equals(""))
         {
            strBuf.append(" onClick=\"" + onClick + "\"");
        }                        
        strBuf.append(">");
        
        String altOpenFolder = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_OPEN_FOLDER);
        strBuf.append("<img src=\"/images/openfolder.gif\" " + "alt=\"" + altOpenFolder + "\" " + "title=\"" + altOpenFolder + "\" " + "border=\"0\" width=\"20\" height=\"13\" /><b>");
        // The header property is handed to ASBTagUtils together with the bundle and locale key,
        // and the returned text is printed in bold inside the link.
        strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, header));
        
        strBuf.append("</b></a></td>\n");
        strBuf.append("      <td width=\"3\"><img src=\"/images/spacer.gif\" alt=\"\" width=\"3\" height=\"16\" /></td>\n");
        strBuf.append("      <td width=\"100%\" background=\"/images/group_n.gif\">");         
        strBuf.append("<img src=\"/images/spacer.gif\" alt=\"\" height=\"16\" /></td>\n");
        strBuf.append("    </tr>\n");
        strBuf.append("    </table></td>\n");
        strBuf.append("  <td width=\"9\"><img name=\"group_ne\" src=\"/images/group_ne.gif\" alt=\"\" width=\"9\" height=\"16\" /></td>\n");
        strBuf.append("</tr>\n");
        strBuf.append("<tr>\n");
        strBuf.append("  <td background=\"/images/group_side.gif\"><img src=\"/images/spacer.gif\" alt=\"\" width=\"9\" height=\"1\" /></td>\n");        
        // This middle cell is left open on purpose; the tag body fills it and doEndTag closes it.
        strBuf.append("  <td valign=\"top\" height=\"100%\" width=\"100%\">\n");
        // Only /images paths are rewritten, after either a double or a single quote; with context
        // root "/asb", "/images/group_nw.gif" becomes "/asb/images/group_nw.gif".
        String output = strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images").
                replaceAll("'/images", "'" + contextRoot + "/images");
        try
        {
            pageContext.getOut().print(output);
            
            // EVAL_BODY_INCLUDE writes the body straight into the open cell without buffering it.
            return (EVAL_BODY_INCLUDE);
        }
        catch (IOException ioe)
        {
            throw new JspException("Error: " + ioe.getMessage());
        }
    }     
       
    /**
     *  Render the end part of the tags.
     *
     */
    public int doEndTag() throws JspException
    {
        // Starts by closing the middle cell left open by doStartTag, then adds the right border
        // and the bottom row of corner and edge images.
        StringBuffer strBuf = new StringBuffer("  </td>\n"); 
        strBuf.append("  <td background=\"/images/group_side.gif\"><img src=\"/images/spacer.gif\" alt=\"\" width=\"9\" height=\"1\" /></td>\n");
        strBuf.append("</tr>\n");
        strBuf.append("<tr>\n");
        strBuf.append("  <td><img name=\"group_sw\" src=\"/images/group_sw.gif\" alt=\"\" width=\"9\" height=\"8\" /></td>\n");
        strBuf.append("  <td background=\"/images/group_s.gif\"><img src=\"/images/spacer.gif\" alt=\"\" width=\"1\" height=\"8\" /></td>\n");
        strBuf.append("  <td><img name=\"group_se\" src=\"/images/group_se.gif\" alt=\"\" width=\"9\" height=\"8\" /></td>\n");
        strBuf.append("</tr>\n");
        strBuf.append("</table>\n");   
        String output = strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images").
                replaceAll("'/images", "'" + contextRoot + "/images");
        try
        {
            pageContext.getOut().print(output);
            // EVAL_PAGE lets the rest of the page render after the box.
            return (EVAL_PAGE);
        }
        catch (IOException ioe)
        {
            // Only the message of the IOException is carried into the JspException.
            throw new JspException("Error: " + ioe.getMessage());
        }
    }
    

}
