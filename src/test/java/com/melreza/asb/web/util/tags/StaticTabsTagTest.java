/*
 * Signs in as user1, loads the staticTabs try page and checks substrings of its markup: tab
 * handlers calling selectPanel, a greyed disabled tab, one iframe per panel and the script that
 * brings tab 0 to the front.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import com.melreza.asb.web.util.Browser;

import org.junit.Test;

/** The staticTabs tag with its staticTab tabs on a console try page. */
public class StaticTabsTagTest
{
    @Test
    public void drawsTabsAndPanelsSwitchedByStaticTabScript() throws Exception
    {
        String page = new Browser().login("user1", "user1").get("/console/staticTabs.jsp");
        // Passing the page as the message puts the whole markup into a failure report; tab 0
        // selects its panel by index, id and URL, then sets its help topic.
        assertTrue(page, page.contains("onClick='staticTabs_currentPanel=selectPanel(0,staticTabs_currentPanel,\"gettingStarted\","
            + "\"/ibm/iis/console/home/gettingStarted.html\");top.setHelpTopicId(\"home_getting_started\");'>Getting Started</label>"));
        assertTrue(page.contains("selectPanel(1,staticTabs_currentPanel,\"monitorDashboard\""));
        // user1 may not see Administration: its tab is disabled
        assertTrue(page.contains("<td id=\"staticTab2\" style=\"color:#ABB0B7\">Reports</td>"));
        assertTrue(page.contains("<iframe id=\"gettingStarted\" class=\"panel\" width=\"100%\" height=\"100%\" frameborder=\"0\" "
            + "src=\"/ibm/iis/console/home/gettingStarted.html\" style=\"display:block\"></iframe>"));
        // Unlike the first panel, this one has no display:block style.
        assertTrue(page.contains("<iframe id=\"adminReports\" class=\"panel\" width=\"100%\" height=\"100%\" frameborder=\"0\" "
            + "src=\"/ibm/iis/console/admin/reports.html\"></iframe>"));
        assertTrue(page.contains("src=\"/ibm/iis/console/js/StaticTab.js\"") && page.contains("var totalObjectIDs = 2;\n  moveTabToFront(0);"));
        // the help icon swaps its own image
        assertTrue(page.contains("MM_swapImage('staticTab_console_tabs',") && page.contains("id=\"staticTab_console_tabs\""));
    }
}
