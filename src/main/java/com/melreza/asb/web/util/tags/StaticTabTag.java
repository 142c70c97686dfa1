package com.melreza.asb.web.util.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * One tab of the enclosing staticTabs tag: hands the tab's panel id, label, panel URL, extra
 * onClick script and disabled flag to StaticTabsTag.addTabUrl.
 */
public class StaticTabTag extends TagSupport
{
	private static final long serialVersionUID = 1L;

	private String panelId;
	private String label;
	private String url;
	private String onClick;
	private String disabled;

	public void setPanelId(String panelId)
	{
		this.panelId = panelId;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setOnClick(String onClick)
	{
		this.onClick = onClick;
	}

	public void setDisabled(String disabled)
	{
		this.disabled = disabled;
	}

	public int doStartTag() throws JspException
	{
		StaticTabsTag staticTabsTag = (StaticTabsTag) findAncestorWithClass(this, StaticTabsTag.class);
		if (staticTabsTag == null) {
			throw new JspException("Could not find ancestor staticTabs");
		}
		staticTabsTag.addTabUrl(new String[] {panelId, label, url, onClick, disabled});
		return SKIP_BODY;
	}
}
