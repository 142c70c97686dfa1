package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A tag that draws the required HTML for a single item in a group category
 */
public final class GroupCategoryItemTag extends TagSupport 
{
	private static final long serialVersionUID = 1L;
	private String name;
	private String displayName;
	private String open;
	private String onClick;
	private String contextRoot = ASBWebUtils.getContextRoot();
	
	/**
	 * Specify the name associated with the item
	 * @param name a string
	 */
	public void setName(String name) 
    {
		this.name = name;
	}
	
	
	/**
	 * Specify the displayed name of the item
	 * @param displayName a string
	 */
	public void setDisplayName(String displayName) 
    {
		this.displayName = displayName;
	}
	
	
	/**
	 * set whether the item is open
	 * @param open
	 */
	public void setOpen(String open) 
    {
		this.open = open;
	}
	
	
	/**
	 * Set the onClick action to perform when the Norgie is clicked
	 * @param onClick the onClick Javascript function
	 */
	public void setOnClick(String onClick) 
    {
		this.onClick = onClick;
	}
	
	
	/**
	 * Generate the required HTML to start the group category item
	 * @throws JspException
	 */
	public int doStartTag() throws JspException
    {
		// Must be nested inside a GroupCategoryTag; otherwise it throws a JspException before
		// writing anything.
		GroupCategoryTag groupCategoryTag = (GroupCategoryTag) TagSupport.findAncestorWithClass(this, GroupCategoryTag.class);
		if (groupCategoryTag == null) 
        {
			throw new JspException("when: cound not find ancestor groupNorgie");
		}
			
		// Null or any value other than a case-insensitive "true" gives a closed item. This is the
		// opposite default to GroupBoxTag, where null means open.
		boolean isOpen = Boolean.valueOf(open).booleanValue();
		StringBuffer strBuf = new StringBuffer("          <tr>\n");
		// Bundle and locale come from the enclosing category, so all its items resolve display
		// names the same way.
		String bundle = groupCategoryTag.getBundle();
		String localeKey = groupCategoryTag.getLocale();
		
		if (isOpen) 
        {
			strBuf.append("            <td height=\"18\" bgcolor=\"#FFFFFF\"><a href=\"javascript:toggleClamShellMenu('" + name + "','open')\"");
			if (onClick != null && !onClick.equals("")) 
            {
				strBuf.append(" onClick=\"" + onClick + "\"");
			}
			strBuf.append(">");

			String altOpenArrow = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_OPEN_ARROW);
			strBuf.append("<img src=\"/images/open_arrow.gif\" alt=\""+ altOpenArrow +"\" title=\""+ altOpenArrow +"\" id=\"" + name +"norgie\" ");
			strBuf.append("width=\"16\" class=\"folderTitle\" />");				

			// displayName is a resource key, not literal text.
			strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, displayName));	
			strBuf.append("</a><br />\n");
			// The div id is name and the arrow id is name plus "norgie", so name must be unique on
			// the page. The display style here matches the arrow drawn above.
			strBuf.append("              <div class=\"toggleGroupCategory\" id=\"" + name + "\" style=\"display:block;\">\n");
		} 
        else 
        {
			strBuf.append("            <td height=\"18\" bgcolor=\"#FFFFFF\"><a href=\"javascript:toggleClamShellMenu('" + name + "','closed')\"");
			if (onClick != null && !onClick.equals("")) 
            {
				strBuf.append(" onClick=\"" + onClick + "\"");
			}
			strBuf.append(">");

			String altClosedArrow = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_CLOSED_ARROW);
			strBuf.append("<img src=\"/images/closed_arrow.gif\" alt=\""+ altClosedArrow + "\" title=\""+ altClosedArrow + "\" id=\"" + name +"norgie\" ");
			strBuf.append("width=\"16\" class=\"folderTitle\" />");				

			strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, displayName));	
			strBuf.append("</a><br />\n");
			strBuf.append("              <div class=\"toggleGroupCategory\" id=\"" + name + "\" style=\"display:none;\">\n");
		}
		
		String output = strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images");
		try {
			pageContext.getOut().print(output);
		} catch (IOException ioe) {
			throw new JspException("Error: " + ioe.getMessage());
		}
		
		return EVAL_BODY_INCLUDE;
	}
		

    /**
     * Generate the required HTML to end the group category item
     * @throws JspException
     */
	public int doEndTag() throws JspException 
    {
		// Closes the div, cell and row from doStartTag. There are no image paths here, so no
		// context root rewrite is needed.
		StringBuffer strBuf = new StringBuffer("              </div>\n");
		strBuf.append("              </td>\n");
		strBuf.append("            </tr>\n");
		
		try {
			pageContext.getOut().print(strBuf.toString());
		} catch (IOException ioe) {
			throw new JspException("Error: " + ioe.getMessage());
		}
		
		return EVAL_PAGE;
	}
	
} // GroupCategoryItemTag
