/*
 * Draws a group box as nested tables, split over the two tag events. doStartTag writes the top
 * edge with either a norgie (a toggle arrow link) or a spacer, then the localized header, then
 * opens a div that wraps the tag body. doEndTag closes that div and writes the side and bottom
 * edges. The id attribute ties the parts together: it appears in the table ids, the div id, the
 * norgie image id and the toggleClamShellBox calls. The open attribute decides whether the div
 * starts hidden and which arrow is shown.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A tag that draws the required HTML for displaying a group box.
 *
 */
public final class GroupBoxTag extends TagSupport 
{
	private static final long serialVersionUID = 1L;
	private String id;
	private String hasNorgie;
	private String height;
	private String header;
	private String width;
	/**
	 * Only a case-insensitive "false" means closed; null or any other value draws the box open.
	 */
	private String open;  
	private String helpTopicId;
	private String onClick;
	private String bundle = "org.apache.struts.action.MESSAGE";
	private String localeKey = "org.apache.struts.action.LOCALE";
	private String contextRoot = ASBWebUtils.getContextRoot();


	
	public void setId(String id) 
    {
		this.id = id;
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
	
	public void setHasNorgie(String hasNorgie) 
    {
		this.hasNorgie = hasNorgie;
	}
	
	public void setOpen(String open) 
    {
		this.open = open;
	}
	
	
	public void setHelpTopicId(String helpTopicId)
    {
		this.helpTopicId = helpTopicId;
	}

	
	public String getBundle() 
    {
		return this.bundle; 
	} 

	
    public void setBundle(String bundle) 
    {
		this.bundle = bundle;
	} 

	
    public String getLocale() 
    {
		return this.localeKey;
	} 

	
    public void setLocale(String localeKey) 
    {
		this.localeKey = localeKey;
	} 

	
	public String getOnClick()
    {
		return onClick;
	}


	/**
	 * Set the onClick action to perform when the Norgie is clicked
	 * @param onClick a string holding the javascript to run
	 */
	public void setOnClick(String onClick)
    {
		this.onClick = onClick;
	}

	
	/**
	 * Generate the required HTML to start the group box
	 * @throws JspException
	 */
	public int doStartTag() throws JspException
    {
		// The id is built into both table ids, while the name attributes are the same for every
		// box.
		StringBuffer strBuf = new StringBuffer("<table id=\"table1_"+id+"\" name=\"__groupBoxTable1\" cellpadding=\"0\" cellspacing=\"0\"");
		if (width != null && !width.equals("")) 
        {
			strBuf.append(" width=\"" + width + "\" ");
		}
		if (height != null && !height.equals("")) 
        {
			strBuf.append(" height=\"" + height + "\" ");
		}
		
		// With no norgie there is no link to reveal the content, so an explicit "false" forces the
		// box open.
		if(hasNorgie != null && hasNorgie.equalsIgnoreCase("false"))
        {
			open = "true";
		}
		strBuf.append(">\n");
		strBuf.append("<tr>\n");
		strBuf.append("  <td width=\"9\"><img src=\"/images/group_nw.gif\" width=\"9\" height=\"16\" /></td>\n");
		strBuf.append("  <td><table id=\"table2_"+id+"\"  name=\"__groupBoxTable2\" width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">\n");
		strBuf.append("    <tr>\n");
		
		// The norgie is drawn only for a case-insensitive "true"; null or any other value takes
		// the spacer branch below.
		if(hasNorgie != null && hasNorgie.equalsIgnoreCase("true"))
        {
			String onClickStr = "";
			String altOpenArrow = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_OPEN_ARROW);
			String altClosedArrow = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_CLOSED_ARROW);
			strBuf.append("<script> var openArrow = \""+altOpenArrow+"\"; ");
			strBuf.append(" var closedArrow = \""+altClosedArrow+"\"; </script>");
			// The click handler joins the help-topic call and the caller's script, in that order.
			// For helpTopicId "h1" and onClick "f()" it becomes top.setHelpTopicId('h1');f().
			if (helpTopicId != null && !helpTopicId.equals("")) 
            {
				onClickStr += "top.setHelpTopicId('" + helpTopicId + "');";
			}
			if (onClick != null && !onClick.equals("")) 
            {
				onClickStr += onClick;
			}
			strBuf.append("      <td width=\"17\">");
			// The second argument to toggleClamShellBox names the state the box starts in, and it
			// matches the arrow image and tooltip chosen in each branch.
			if (open != null && open.equalsIgnoreCase("false")) 
            {
				strBuf.append("<a href=\"javascript:toggleClamShellBox('" + id + "','close')\" ");
				if (!onClickStr.equals("")) 
                {
					strBuf.append("onclick=\"" + onClickStr + "\"");
				}
				strBuf.append("><img src=\"/images/group_norgie_closed.gif\" alt=\""+altClosedArrow+"\" title=\""+altClosedArrow+"\" width=\"16\" height=\"16\" ");
			}
            else 
            {
				strBuf.append("<a href=\"javascript:toggleClamShellBox('" + id + "','open')\" ");
				if (!onClickStr.equals("")) 
                {
					strBuf.append("onclick=\"" + onClickStr + "\"");
				}
				strBuf.append("><img src=\"/images/group_norgie_open.gif\" alt=\""+altOpenArrow+"\" title=\""+altOpenArrow+"\" width=\"16\" height=\"16\" ");
			}
			// Closes the img tag that either branch left open and gives it the id "<id>norgie".
			strBuf.append("id=\"" + id + "norgie\" border=\"0\" /></a></td>\n");
			strBuf.append("<td nowrap>");
		}
        else 
        {
			strBuf.append("<td nowrap><img src=\"/images/spacer.gif\" alt=\"\" height=\"9\" />");
		}
		if (header != null && !header.equals("")) 
        {
			// The header is a message key resolved through the bundle and locale, not literal
			// text.
			strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, header));
		}
		strBuf.append("</td>\n");
		strBuf.append("      <td width=\"3\"><img src=\"/images/spacer.gif\" alt=\"\" width=\"3\" height=\"16\" /></td>\n");
		strBuf.append("      <td width=\"100%\" background=\"/images/group_n.gif\">");
		strBuf.append("<img src=\"/images/spacer.gif\" alt=\"\" height=\"16\" /></td>\n");
		strBuf.append("    </tr>\n");
		strBuf.append("    </table></td>\n");
		strBuf.append("  <td width=\"9\"><img name=\"group_ne\" src=\"/images/group_ne.gif\" alt=\"\" width=\"9\" height=\"16\" /></td>\n");
		strBuf.append("</tr>\n");
		strBuf.append("<tr>\n");
		strBuf.append("  <td background=\"/images/group_side.gif\"><img src=\"/images/spacer.gif\" alt=\"\" width=\"9\" height=\"1\" /></td>\n");
		strBuf.append("  <td valign=\"top\"><div id=\"" + id + "\"");
		// This is the same test as the norgie choice, so a closed arrow always pairs with hidden
		// content.
		if (open != null && open.equalsIgnoreCase("false")) 
        {
			strBuf.append(" style=\"display:none\"");
		}
		strBuf.append(">\n");
		
		// Each "/images" that directly follows a double or single quote gets the context root in
		// front. With a context root of "/app", src="/images/group_nw.gif" becomes
		// src="/app/images/group_nw.gif". The root is read once, when the tag instance is created.
		String output = strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images");
		try {
			pageContext.getOut().print(output);
		} catch (IOException ioe) {
			throw new JspException("Error: " + ioe.getMessage());
		}
		
		// The body is written inside the open div, so hiding the div hides the body.
		return EVAL_BODY_INCLUDE;
	}

	
    /**
     * Generate the required HTML to end the group box
     * @throws JspException
     */
	public int doEndTag() throws JspException 
    {
		// The markup mirrors doStartTag in reverse, closing the div, its cell and its row before
		// the side and bottom rows, so the two methods must change together.
		StringBuffer strBuf = new StringBuffer("    </div>\n");
		strBuf.append("  </td>\n");
		strBuf.append("  <td background=\"/images/group_side.gif\"><img src=\"/images/spacer.gif\" alt=\"\" width=\"9\" height=\"1\" /></td>\n");
		strBuf.append("</tr>\n");
		strBuf.append("<tr>\n");
		strBuf.append("  <td><img name=\"group_sw\" src=\"/images/group_sw.gif\" alt=\"\" width=\"9\" height=\"8\" /></td>\n");
		strBuf.append("  <td background=\"/images/group_s.gif\"><img src=\"/images/spacer.gif\" alt=\"\" width=\"1\" height=\"8\" /></td>\n");
		strBuf.append("  <td><img name=\"group_se\" src=\"/images/group_se.gif\" alt=\"\" width=\"9\" height=\"8\" /></td>\n");
		strBuf.append("</tr>\n");
		strBuf.append("</table>\n");

		String output = strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images");
		try {
			pageContext.getOut().print(output);
		} catch (IOException ioe) {
			throw new JspException("Error: " + ioe.getMessage());
		}
		
		return EVAL_PAGE;
	}
	
} // GroupBoxTag
