/*
 * Writes an empty div and a script that fetches an XML document from summaryUrl with xhrGet, then
 * fills the div with a list holding one entry per summary element. An entry becomes a link that
 * opens its URL in a named window, or a link that calls top.openPage with escaped tab details, or
 * plain text when those details are incomplete. If the request fails, the div shows a fixed
 * failure message. The div id comes from setId or, when none is set, from a counter shared by all
 * instances.
 */
package com.melreza.asb.web.util.tags;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class SummaryListTag extends TagSupport {
	private static final long serialVersionUID = 1L;

	/**
	 * This counter is shared by every instance; each list drawn without an id takes the next value
	 * for its default id.
	 */
	private static final AtomicInteger nextSerial_ = new AtomicInteger();
	
	
	/**
	 * This private field hides the id field inherited from TagSupport, and setId overrides the
	 * inherited setter, so only this copy is set and read.
	 */
	private String id;
	private String summaryUrl;


	private static String FAILURE_MESSAGE = "Request failed; unable to display summary.";
	
	public void setSummaryUrl(String summaryUrl) {
		this.summaryUrl = summaryUrl;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public int doStartTag() throws JspException
	{
		// Without an id, a default such as "_summaryListTag0", then "_summaryListTag1", is
		// generated; the shared counter is incremented atomically, so two lists rendered without
		// ids get different div ids.
		String id = this.id != null ? this.id : "_summaryListTag" + nextSerial_.getAndIncrement();
		// The id and summaryUrl go into single-quoted script strings as they are, so they must not
		// contain single quotes or line breaks. An entry with a non-empty target links straight to
		// its url in that window. Otherwise it needs primary and secondary tab names and a
		// secondary display name, or it is added as unlinked text and the loop moves on. A
		// non-empty description becomes the link's tooltip.
		String content =
		new StringBuilder().
		append("<div id='").append(id).append("'></div>").
		append("<script language='javascript'>\n").
		append("  var self = this;\n").
		append("  self.loadList = function(xmldoc, ioargs){\n").
		append("    var div = document.getElementById('").append(id).append("');\n").
		append("    var ul = document.createElement('ul');\n").
		append("    div.appendChild(ul);\n").
		append("\n").
		append("    var summaries = xmldoc.getElementsByTagName('summary');\n").
		append("    for (var i = 0; i < summaries.length; i++){\n").
		append("      var summary = summaries[i];\n").
		append("      var target = top.getGrandchildText(summary, 'target');\n").
		append("      var itemUrl = top.getGrandchildText(summary, 'url');\n").
		append("      var description = top.getGrandchildText(summary, 'description');\n").
		append("      var displayName = top.getGrandchildText(summary, 'displayname');\n").
		append("      var li = document.createElement('li');\n").
		append("      ul.appendChild(li);\n").
		append("      var anchor = document.createElement('a');\n").
		append("\n").
		append("      if (target && target != '') {\n").
		append("        anchor.protocol = 'http';\n").
		append("        anchor.href = itemUrl;\n").
		append("        anchor.target = target;\n").
		append("      } else {\n").
		append("        var primaryTabName = top.getGrandchildText(summary, 'primarytabname');\n").
		append("        var secondaryTabName = top.getGrandchildText(summary, 'secondarytabname');\n").
		append("        var secondaryTabDisplayName = top.getGrandchildText(summary, 'secondarytabdisplayname');\n").
		append("        if (!primaryTabName || primaryTabName == '' || \n").
		append("            !secondaryTabName || secondaryTabName == '' ||\n").
		append("            !secondaryTabDisplayName || secondaryTabDisplayName == '') {\n").
		append("          li.appendChild(document.createTextNode(displayName));\n").
		append("          continue;\n").
		append("        }\n").
		append("\n").
		append("        var helpTopicId = top.getGrandchildText(summary, 'helptopicid');\n").
		append("        var onCloseTab = top.getGrandchildText(summary, 'onclosetab');\n").
		append("        var onCloseTabConfirm = top.getGrandchildText(summary, 'onclosetabconfirm');\n").
		append("        anchor.href = \"javascript:top.openPage('\" + \n").
		append("            top.escapeJSDynamicAJAX(primaryTabName) + \"','\" +\n").
		append("            top.escapeJSDynamicAJAX(secondaryTabName) + \"','\" + \n").
		append("            top.escapeJSDynamicAJAX(secondaryTabDisplayName) + \"','\" +\n").
		append("            top.escapeJSDynamicAJAX(itemUrl) + \"','\" + \n").
		append("            top.escapeJSDynamicAJAX(helpTopicId) + \"','\" +\n").
		append("            top.escapeJSDynamicAJAX(onCloseTab) + \"','\" + \n").
		append("            top.escapeJSDynamicAJAX(onCloseTabConfirm) + \"')\";\n").
		append("        if (anchor.protocol != 'javascript:') {\n").
		append("          anchor.protocol = 'javascript:';\n").
		append("        }\n").
		append("      }\n").
		append("\n").
		append("      anchor.className = 'customLink';\n").
		append("      if (description && description != '') {\n").
		append("        anchor.title = description;\n").
		append("      }\n").
		append("\n").
		append("      li.appendChild(anchor);\n").
		append("      anchor.appendChild(document.createTextNode(displayName));\n").
		append("    }\n").
		append("  };\n").
		append("\n").
		append("  self.showError = function(e, ioargs){\n").
		append("    document.getElementById('").append(id).append("').innerText=\"").append(FAILURE_MESSAGE).append("\";\n").
		append("  };\n").
		append("\n").
		append("  xhrGet({\n").
		append("    url: '").append(summaryUrl).append("',\n").
		append("    handleAs: 'xml',\n").
		append("    load: self.loadList,\n").
		append("    error: self.showError\n").
		append("  });\n").
		append("</script>").toString();
	try {
		pageContext.getOut().print(content);
		// SKIP_BODY because this method builds all of the output; a write failure is rethrown with
		// the IOException kept as its cause.
		return(SKIP_BODY);
	} catch(IOException ioe) {
		throw new JspException("Error: " + ioe.getMessage(), ioe);
	}
	}
}
