package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import com.melreza.asb.web.util.Browser;

import org.junit.Test;

/** The summaryList tag on a console try page, over the summary XML of the signed-in user. */
public class SummaryListTagTest
{
    @Test
    public void fetchesTheSummaryXmlAtItsUrlIntoItsDiv() throws Exception
    {
        Browser user1 = new Browser().login("user1", "user1");
        String page = user1.get("/console/summaryList.jsp");
        assertTrue(page, page.contains("<div id='summaries'></div>") && page.contains("document.getElementById('summaries')"));
        // lists without an id, which share one (reused) handler, fill divs of their own
        assertTrue(page, page.matches("(?s).*<div id='_summaryListTag(\\d+)'></div>.*<div id='_summaryListTag(?!\\1')\\d+'></div>.*"));
        assertTrue(page.contains("xhrGet({\n    url: '/ibm/iis/console/console/summaries.jsp',\n    handleAs: 'xml',"));
        // names and descriptions go as plain text into text nodes and the title, not escaped for markup
        assertTrue(page, page.contains("createTextNode(displayName)") && page.contains("anchor.title = description;") && !page.contains("escapeHTML"));
        String xml = user1.get("/console/summaries.jsp");
        assertTrue(xml, xml.contains("<displayname>Recent Jobs</displayname>") && xml.contains("<target>_blank</target>")
            && !xml.contains("User Activity"));
    }
}
