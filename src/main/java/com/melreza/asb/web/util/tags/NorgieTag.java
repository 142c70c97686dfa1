/*
 * Renders a collapsible panel as an HTML table around the tag body. The page container fills the
 * fields through the setters, then doStartTag writes the title bar and opens the body div, the
 * body is written inside that div, and doEndTag closes the div, cell, row and table. The two
 * methods must run as a pair, because the markup from doStartTag is left open. The id attribute
 * links the toggle link, the arrow image ("<id>norgie"), the help and close images ("help_<id>",
 * "task_<id>") and the body div for the page's script functions.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public final class NorgieTag extends TagSupport
{
	private static final long serialVersionUID = 1L;
	/**
	 * Pixels of left indent per level: level "3" gives a spacer image 60 pixels wide.
	 */
	private static final int INDENT_SIZE = 20;
	private boolean hasCloseButton = true;
	/**
	 * Default request keys passed with header to the resource lookup in doStartTag; setBundle and
	 * setLocale replace them.
	 */
	private String bundle = "org.apache.struts.action.MESSAGE";
	private String localeKey = "org.apache.struts.action.LOCALE";
	private String level;
	private String id;
	private String height;
	private String header;
	private String width;
	private String open;
	private String onClose;
	private String helpTopicId;
	private String onConfirm;
	/**
	 * Read once when the tag object is built, then used to prefix image and page paths in the
	 * output.
	 */
	private String contextRoot = ASBWebUtils.getContextRoot();
	
	public void setHasCloseButton(boolean hasCloseButton) {
		this.hasCloseButton = hasCloseButton;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}
	
	public void setHeader(String header) {
		this.header = header;
	}

	public void setOnClose(String onClose) {
		this.onClose = onClose;
	}

	public void setOnConfirm(String onConfirm) {
		this.onConfirm = onConfirm;
	}

	public void setOpen(String open) {
		this.open = open;
	}
	
	public void setBundle(String bundle) {
		this.bundle = bundle;
	}

	/**
	 * Stores a key used for the locale lookup, not a locale value.
	 */
	public void setLocale(String localeKey) {
		this.localeKey = localeKey;
	}

	public void setHelpTopicId(String helpTopicId) {
		this.helpTopicId = helpTopicId;
	}

	
	public int doStartTag() throws JspException
	{
		int indentLevel = 0;
		StringBuffer strBuf = new StringBuffer("<table valign=\"top\" border=\"0\" cellpadding=\"0\" ");
		strBuf.append ("cellspacing=\"0\" bgcolor=\"#FFFFFF\" ");
		if (width != null && !width.equals(""))
			strBuf.append (" width=\"" + width + "\" ");
		if (height != null && !height.equals(""))
			strBuf.append (" height=\"" + height + "\" ");
		// An empty level, a non-numeric level, zero or a negative level all give no spacer,
		// because the spacer is only written when indentLevel > 0.
		if (level != null && !level.equals(""))
		{
			try
			{
				indentLevel = Integer.parseInt(level);
			}
			catch (NumberFormatException nfe)
			{
				indentLevel = 0;
			}
		}
		strBuf.append (">\n");
		strBuf.append ("<tr>\n");
		strBuf.append ("  <td height=\"18\" valign=\"top\">\n");
		strBuf.append ("    <div id=\"topLevelBar\">\n");
		strBuf.append ("      <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\">");
		strBuf.append ("      <tr>\n");
		strBuf.append ("        <td width=\"100%\">");
		if (indentLevel > 0)
			strBuf.append ("<img src=\"/images/invisible.gif\" alt=\"\" width=\"" + (indentLevel*INDENT_SIZE) + "\" height=\"5\" border=\"0\" />");

		// header is a resource key, not text. It is resolved through the bundle and locale keys.
		// The escaped copy goes inside the single-quoted status-bar script, and the unescaped copy
		// is written as the link text.
		String headerStr = ASBTagUtils.getInstance().getResource(pageContext, bundle, localeKey, header);
        String escapedHeaderStr = SpecialCharacterHandler.escapeSingleQuotesWithBackslashes(headerStr);
		// Only "false" (in any case) starts the panel closed; null or any other value starts it
		// open. The same test at the body div hides it, so the arrow and the div start in the same
		// state.
		if (open != null && open.equalsIgnoreCase("false"))
		{
			String altClosedArrow = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_CLOSED_ARROW);
			strBuf.append ("<a href=\"javascript:toggleClamShellMenu('" + id + "','closed')\" ");
			strBuf.append ("onmouseover=\"self.status='" + escapedHeaderStr + "';return true\" ");
			strBuf.append ("onmouseout=\"self.status='';return true\"");
			strBuf.append (">");
			strBuf.append ("<img src=\"/images/closed_arrow.gif\" alt=\""	+ altClosedArrow + "\" title=\""	+ altClosedArrow + "\" width=\"16\" height=\"18\" ");
		} else
		{
			String altOpenArrow = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_OPEN_ARROW);
			strBuf.append ("<a href=\"javascript:toggleClamShellMenu('" + id + "','open')\" ");
			strBuf.append ("onmouseover=\"self.status='" + escapedHeaderStr + "';return true\" ");
			strBuf.append ("onmouseout=\"self.status='';return true\"");
			strBuf.append (">");
			strBuf.append ("<img src=\"/images/open_arrow.gif\" alt=\""	+ altOpenArrow + "\" title=\"" + altOpenArrow + "\" width=\"16\" height=\"18\" ");
		}
		strBuf.append("class=\"folderTitle\" id=\"" + id + "norgie\" />");
		strBuf.append (headerStr);
		strBuf.append ("</a></td>\n");

		// The help cell is written only when helpTopicId is non-empty; its image id is the
		// MM_swapImage target.
		if (helpTopicId != null && !helpTopicId.equals(""))
		{	
			String altHelp = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_HELP);	
			strBuf.append ("        <td align=\"right\" width=\"20\" style=\"padding-right:0px;padding-left:4px;\">");
			strBuf.append ("<a title=\"" + altHelp + "\" alt=\"" + altHelp + "\" href=\"javascript:void(0);\"");
			strBuf.append (" onmouseover=\"MM_swapImage('help_" + id + "','','/images/help_over.gif',1)\" ");
			strBuf.append ("onmouseout=\"MM_swapImgRestore()\"");
			strBuf.append (" onClick=\"javascript:openHelp('" + helpTopicId + "')\"");
			strBuf.append ("><img src=\"/images/help.gif\" border=\"0\" width=\"16\" height=\"16\" id=\"help_" + id + "\" /></a></td>\n");
		}
		
		// The close link has four onClick forms. With onClose and onConfirm, onClose runs and the
		// link goes to the blank page only if the onConfirm expression is true, and otherwise
		// returns false. With only onClose, it runs onClose and then goes to the blank page. With
		// neither, it just goes to the blank page. With only onConfirm, it goes to the blank page
		// if the expression is true.
		if(hasCloseButton)
		{
			strBuf.append ("        <td align=\"right\" width=\"20\" style=\"padding-right:0px;padding-left:4px;\">");
			if(onClose != null && !onClose.equals("")) 
			{
				if(onConfirm != null && !onConfirm.equals("")) 
				{
					strBuf.append("<a href=\"#\"");
					strBuf.append(" onClick=\" if(" + onConfirm + "){" + onClose + "; href= \'/common/blank.jsp\'} else {return false;}\"");
				} else
				{
					strBuf.append("<a href=\"#\"");
					strBuf.append(" onClick=\"" + onClose + "; href= \'/common/blank.jsp\'\"");
				}
			} else if(onConfirm == null || onConfirm.equals(""))
			{
				strBuf.append("<a href=\"#\"");
				strBuf.append(" onClick=\"href= \'/common/blank.jsp\'\"");
			} else
			{
				strBuf.append("<a href=\"#\"");
				strBuf.append(" onClick=\" if(" + onConfirm + "){href= \'/common/blank.jsp\'} else {return false;}\"");
			}
			strBuf.append(" onmouseover=\"MM_swapImage('task_" + id + "','','/images/close_task_focus.gif',1)\" ");
			strBuf.append(" onmouseout=\"MM_swapImgRestore()\"");
			String altCloseTask = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_CLOSE_TASK);
			strBuf.append("><img src=\"/images/close_task.gif\" alt=\"" + altCloseTask + "\" title=\"" + altCloseTask + "\" border=\"0\" width=\"16\" height=\"16\" id=\"task_" + id + "\"></a></td>\n");
			strBuf.append("<td><img src=\"/images/invisible.gif\" width=\"1\" height=\"5\" border=\"0\" /></td>");
		}
		strBuf.append ("      </tr>\n");
		strBuf.append ("      </table>\n");
		strBuf.append ("    </div>\n");
		strBuf.append ("  </td>\n");
		strBuf.append ("</tr>\n");
		strBuf.append ("<tr>\n");
		// The body cell repeats the outer table's height, so the body area can fill the panel.
		strBuf.append ("  <td ");
		if(height != null && !height.equals(""))
			strBuf.append("height=\"" + height + "\" ");
		strBuf.append("valign=\"top\">\n");
		strBuf.append ("    <div id=\"" + id + "\"");
		if (open != null && open.equalsIgnoreCase("false"))
			strBuf.append (" style=\"display:none;\"");
		else
			strBuf.append (" style=\"width:100%; height:100%; overflow:auto;\"");
		strBuf.append(">");
				
		// Prefix absolute image and page paths with the web application's context root
		String output = strBuf.toString()
			.replaceAll("\"/images", "\"" + contextRoot + "/images")
			.replaceAll("'/images", "'" + contextRoot + "/images")
			.replaceAll("'/common", "'" + contextRoot + "/common");
		
		// The whole start markup is printed in one call after the path rewrite; with context root
		// "/asb", "/images/help.gif" becomes "/asb/images/help.gif". An IOException becomes a
		// JspException that carries only its message.
		try 
		{
			pageContext.getOut().print(output);
			
		} catch(IOException ioe)
		{
			throw new JspException("Error: " + ioe.getMessage());
		}
		
		// EVAL_BODY_INCLUDE writes the body straight into the still-open div, without buffering.
		return (EVAL_BODY_INCLUDE);
	}	

	/**
	 * Closes, in reverse order, the div, cell, row and table left open by doStartTag; EVAL_PAGE
	 * lets the rest of the page run.
	 */
	public int doEndTag() throws JspException
	{
		StringBuffer strBuf = new StringBuffer("    </div>\n");
		strBuf.append ("  </td>\n");
		strBuf.append ("</tr>\n");
		strBuf.append ("</table>\n");

		try {
			pageContext.getOut().print(strBuf.toString());
		} catch (IOException ioe)
		{
			throw new JspException("Error: " + ioe.getMessage());
		}
		
		return (EVAL_PAGE);
	}	
}
