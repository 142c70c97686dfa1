/*
 * Renders a tab strip in which each tab shows a page in an iframe. doStartTag resets the tab list,
 * writes the outer table and the start of the tab list, and then lets the body run, during which
 * addTabUrl collects one string array per tab. doEndTag draws the tab headers, the edge and bridge
 * images, an optional help icon, one iframe per tab, and a script that brings the first enabled
 * tab to the front. Both methods prefix root-relative image paths (and, in doEndTag, script paths)
 * with the context root captured in the constructor.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This tag handler provides the static tab functionality for the application. 
 * Tab information is added to this handler's list through addTabUrl, and each
 * listed tab is rendered when the end tag is processed.
 * 
 */
public class StaticTabsTag extends TagSupport 
{
	/**
	 * Both loops in doEndTag stop at MAX_TAB, so list entries past the tenth get no header and no
	 * iframe.
	 */
	private static final long serialVersionUID = 1L;

	/** Defines the maximum number of tabs */
	private static final int MAX_TAB = 10;

	/** The topic id for the help button. */
	private String helpTopicId;

	/** The width of the staticTabs object. */
	private String width;

	/** The height of the staticTabs object. */
	private String height;

	/** An ArrayList of tab URLs */
	private ArrayList tabUrlList;

	/** The context root of the application */
	private String contextRoot;

	/** 
	 * Constructor
	 */
	public StaticTabsTag()
	{
		contextRoot = ASBWebUtils.getContextRoot();
	}

	/**
	 * Gets helpTopicId
	 * 
	 * @return the HelpTopicId
	 */
	public String getHelpTopicId()
	{
		return helpTopicId;
	}

	/**
	 * Sets the helpTopicId
	 * 
	 * @param helpTopicId - sets this.helpTopicId without returning anything. 
	 */
	public void setHelpTopicId(String helpTopicId)
	{
		this.helpTopicId = helpTopicId;
	}

	/**
	 * Sets the width
	 * 
	 * @param width
	 */
	public void setWidth(String width)
	{
		this.width = width;
	}

	/**
	 * Sets the height
	 * 
	 * @param height
	 */
	public void setHeight(String height)
	{
		this.height = height;
	}

	/**
	 * Adds a single tab URL to the ArrayList.
	 * 
	 * @param tabUrl - a single tabUrl
	 */
	protected void addTabUrl(String[] tabUrl)
	{
		// doEndTag reads each array by index: [0] is the iframe and panel id, [1] the label, [2]
		// the iframe URL, [3] a script appended to the onClick handler, and [4] "true" (any case)
		// to disable the tab, so at least five elements are needed. The list is created only in
		// doStartTag, so a call made before it fails on a null list.
		tabUrlList.add(tabUrl);
	}

	/**
	 * The method that is invoked to perform processing on the start tag.
	 * 
	 * @return - an integer indicating if the body should be evaluated
	 */
	public int doStartTag() throws JspException
	{
		// A fresh list for each start tag keeps tabs from an earlier use of a reused handler out
		// of this rendering.
		tabUrlList = new ArrayList();
		StringBuffer strBuf = new StringBuffer("<div id=\"mainTabs\" class=\"border\">\n");
		strBuf.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\"");
		if(width != null && !width.equals("")) {
			strBuf.append(" width=\"" + width + "\"");
		}
		if(height != null && !height.equals("")) {
			strBuf.append(" height=\"" + height + "\"");
		}
		strBuf.append(">\n<tr>\n");
		strBuf.append("  <td height=\"27\" width=\"100%\">\n");
		strBuf.append("    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" height=\"27\">\n");
		strBuf.append("    <tr>\n");
		strBuf.append("      <td><img src=\"/images/spacer.gif\" alt=\"\" width=\"1\" height=\"1\" /></td>\n");
		strBuf.append("      <td valign=\"top\"><img src=\"/images/workspace_tl_corner.gif\" width=\"3\" height=\"27\" /></td>\n");
		strBuf.append("      <td width=\"100%\" height=\"27\" background=\"/images/workspace_tab_bkgd.gif\">\n");
		strBuf.append("        <div id=\"staticTabs\">\n");
		strBuf.append("          <ul id=\"globalTabs\">\n");
		// Root-relative image paths inside double or single quotes get the context root in front;
		// for example, with root "/app", "/images/spacer.gif" becomes "/app/images/spacer.gif".
		String output = strBuf.toString().replaceAll("\"/images", 
				"\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images");
		try {
			pageContext.getOut().print(output);
			// EVAL_BODY_INCLUDE lets the body add tabs before doEndTag reads the list; doEndTag
			// also closes the div, tables and list opened here.
			return(EVAL_BODY_INCLUDE);
		} catch(java.io.IOException ioe) {
			throw new JspException("Error: " + ioe.getMessage());
		}
	}

	/**
	 * The method that is invoked to perform processing on the end tag.
	 * 
	 * @return - an integer indicating if the rest of the JSP page should be
	 *           evaluated
	 */
	public int doEndTag() throws JspException
	{
		// -1 means no enabled tab has been found yet. If every tab is disabled it stays -1, so no
		// iframe is made visible, the default panel is empty and moveTabToFront(-1) is emitted.
		int focusTabIndex = -1;
		String[] tabUrl;
		String defaultTab = "";
		StringBuffer strBuf = new StringBuffer();
		for(int i = 0; i < tabUrlList.size() && i < MAX_TAB; i++) {
			tabUrl = (String[])tabUrlList.get(i);
			// The left edge image is 'on' only when the first tab is enabled, and that tab then
			// becomes the focused one.
			if(i == 0) {
				if(tabUrl[4] != null && tabUrl[4].equalsIgnoreCase("true")) {
					strBuf.append("            <li><img src=\"/images/wstab_left_off.gif\" alt=\"\" id=\"staticSpacer0\" /></li>\n");
				} else {
					strBuf.append("            <li><img src=\"/images/wstab_left_on.gif\" alt=\"\" id=\"staticSpacer0\" /></li>\n");
					focusTabIndex = i;
				}
			} else {
				// The bridge image shows the state on each side: off_on before the first enabled
				// tab, on_off right after it, off_off elsewhere. With tabs disabled, enabled,
				// enabled, tab 0 gets left_off, tab 1 gets off_on and becomes focused, and tab 2
				// gets on_off.
				if(focusTabIndex == -1 && (tabUrl[4] == null || !tabUrl[4].equalsIgnoreCase("true"))) {
					strBuf.append("            <li><img src=\"/images/wstab_bridge_off_on.gif\" alt=\"\" width=\"16\" height=\"16\" ");
					strBuf.append("id=\"staticSpacer" + i + "\" /></li>\n");
					focusTabIndex = i;
				} else if(focusTabIndex == i-1) {
					strBuf.append("            <li><img src=\"/images/wstab_bridge_on_off.gif\" alt=\"\" width=\"16\" height=\"16\" ");
					strBuf.append("id=\"staticSpacer" + i + "\" /></li>\n"); 
				} else {
					strBuf.append("            <li><img src=\"/images/wstab_bridge_off_off.gif\" alt=\"\" id=\"staticSpacer" +
							i + "\" /></li>\n");
				}
			}
			strBuf.append("            <li>\n");
			strBuf.append("              <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">\n");
			strBuf.append("              <tr><td id=\"staticTab" + i + "_top\"><img src=\"/images/spacer.gif\" alt=\"\" /></td></tr>\n");
			// A disabled tab shows its label in grey with no click handler. An enabled tab calls
			// selectPanel with its index, panel id and URL, then runs the optional extra script.
			if(tabUrl[4] != null && tabUrl[4].equalsIgnoreCase("true")) {
				strBuf.append("              <tr><td id=\"staticTab" + i + "\" style=\"color:#ABB0B7\">" + tabUrl[1] + "</td>\n");
				strBuf.append("              </tr>\n");
			} else {
				strBuf.append("              <tr><td id=\"staticTab" + i + "\"><label style=\"CURSOR:hand\" ");
				strBuf.append("onClick='staticTabs_currentPanel=selectPanel(" + i + ",staticTabs_currentPanel,\"");
				strBuf.append(tabUrl[0] + "\",\"" + tabUrl[2] + "\");");
				if(tabUrl[3] != null && !tabUrl[3].equals("")) {
					strBuf.append(tabUrl[3]);
				}
				strBuf.append("'>" + tabUrl[1] + "</label></td>\n");
				strBuf.append("              </tr>\n");
			}
			strBuf.append("              <tr><td id=\"staticTab" + i + "_bottom2\"><img src=\"/images/spacer.gif\" alt=\"\" /></td></tr>\n");
			strBuf.append("              <tr><td id=\"staticTab" + i + "_bottom\"><img src=\"/images/spacer.gif\" alt=\"\" /></td></tr>\n");
			strBuf.append("              </table>\n");
			strBuf.append("            </li>\n");
		}
		// A single tab always gets the 'on' right edge, even when it is disabled; otherwise the
		// edge is 'on' only when the last tab is the focused one.
		if(tabUrlList.size() == 1) {
			strBuf.append("            <li><img src=\"/images/wstab_right_on.gif\" alt=\"\"");
		} else if(focusTabIndex == tabUrlList.size() - 1) {
			strBuf.append("            <li><img src=\"/images/wstab_right_on.gif\" alt=\"\"");
		} else {
			strBuf.append("            <li><img src=\"/images/wstab_right_off.gif\" alt=\"\"");
		}
		strBuf.append("id=\"staticSpacer" + tabUrlList.size() + "\" /></li>\n");
		strBuf.append("          </ul>\n");
		strBuf.append("        </div>\n");
		strBuf.append("      </td>\n");
		// The help cell is added only for a non-empty topic id, which names both the swapped image
		// and the topic opened on click.
		if(helpTopicId != null && !helpTopicId.equals("")) {
			String altHelp = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_HELP);
			strBuf.append("      <td align=\"right\" width=\"16\" background=\"/images/workspace_tab_bkgd.gif\">");
			strBuf.append("<a href=\"javascript:void(0);\" ");
			strBuf.append("onmouseover=\"MM_swapImage('staticTab_" + helpTopicId + "','','/images/help_over.gif',1)\" ");
			strBuf.append("onmouseout=\"MM_swapImgRestore()\" ");
			strBuf.append("onClick=\"javascript:openHelp('" + helpTopicId + "')\"");
			strBuf.append("><img src=\"/images/help.gif\" alt=\"" + 
					altHelp + "\" title=\"" + altHelp + "\" border=\"0\" width=\"16\" height=\"16\" id=\"staticTab_" + 
					helpTopicId + "\" /></a></td>\n"); 
		}
		strBuf.append("      <td><img src=\"/images/workspace_tr_corner.gif\" alt=\"\" width=\"3\" height=\"27\" /></td>\n");
		strBuf.append("    </tr>\n");
		strBuf.append("    </table>\n");
		strBuf.append("  </td>\n");
		strBuf.append("</tr>\n");
		strBuf.append("<tr>\n");
		strBuf.append("  <td width=\"100%\" height=\"100%\" style=\"padding-right:4px\">\n");
		// Iframes follow the header order under the same cap, so index i passed to selectPanel
		// matches the i-th iframe. Only the focused iframe is shown, and its id becomes the
		// default panel.
		for(int i = 0; i < tabUrlList.size() && i < MAX_TAB; i++) {
			tabUrl = (String[])tabUrlList.get(i);
			strBuf.append("    <iframe id=\"" + tabUrl[0] + "\" class=\"panel\" width=\"100%\" height=\"100%\" ");
			strBuf.append("frameborder=\"0\" src=\"" + tabUrl[2] + "\"");
			if(i == focusTabIndex) {
				defaultTab = tabUrl[0];
				strBuf.append(" style=\"display:block\"");
			}
			strBuf.append("></iframe>\n");
		}
		strBuf.append("  </td>\n");
		strBuf.append("</tr>\n");
		strBuf.append("</table>\n");
		strBuf.append("</div>\n");
		strBuf.append("\n");
		strBuf.append("<script language=\"JavaScript\" src=\"/js/StaticTab.js\"></script>\n");
		strBuf.append("<script language=\"javascript\">\n"); 
		strBuf.append("  var staticTabs_defaultPanel = \"" + defaultTab + "\";\n");
		strBuf.append("  var staticTabs_currentPanel = staticTabs_defaultPanel;\n");
		// totalObjectIDs is the highest tab index, for example 4 for five tabs.
		strBuf.append("  var totalObjectIDs = " + (tabUrlList.size() - 1) + ";\n");
		strBuf.append("  moveTabToFront(" + focusTabIndex + ");\n");
		strBuf.append("</script>\n");
		// This pass also prefixes every "/js/". Because it runs over the whole buffer, tab labels
		// and URLs that contain these prefixes are rewritten too.
		String output = strBuf.toString().replaceAll("\"/images", 
			"\"" + contextRoot + "/images").replaceAll("'/images", "'" + contextRoot + "/images").replaceAll(
			"/js/", contextRoot + "/js/");
		try {
			pageContext.getOut().print(output);
			return(EVAL_PAGE);
		} catch(java.io.IOException ioe) {
			throw new JspException("Error: " + ioe.getMessage());
		}
	}
}
