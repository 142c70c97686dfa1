/*
 * Renders the console left pane for the Administration primary tab with adminSearch active. It
 * checks the pane's header, help link, tab order, active-tab marking and tree menu, then reads the
 * cache page to confirm that the pane was stored under a key built from the primary tab name.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melreza.asb.web.util.Browser;

import org.junit.Test;

/** The leftPane tag (with leftPaneBody and leftPaneFooter) on a console try page. */
public class LeftPaneTagTest
{
    @Test
    public void drawsHeaderHelpAndTheTabsInDisplaySequenceWithTheActiveTabMarked() throws Exception
    {
        Browser admin = new Browser().login("admin", "admin");
        String page = admin.get("/console/leftPane.jsp?primaryTabName=Administration&tabName=adminSearch");
        assertTrue(page, page.contains("<td nowrap>Navigation<td") && page.contains("openHelp('Administration_left')"));
        // the registry gives browse 2, search 1, history 0, custom 3; three tabs are drawn
        int history = page.indexOf(">History</a>"), search = page.indexOf(">Search</a>"), browse = page.indexOf(">Browse</a>");
        // Tabs come out by ascending display sequence, so History (0) precedes Search (1), which
        // precedes Browse (2); Reports must not appear.
        assertTrue(page, 0 < history && history < search && search < browse && !page.contains(">Reports</a>"));
        // The active tab gets the undimmed background, and its link carries both tab names and the
        // help topic id, with each ampersand escaped as &amp;.
        assertTrue(page.contains("toggle_tab_bg.gif\"><div align=\"center\"><img src=\"/ibm/iis/console/images/spacer.gif\" alt=\"\" "
            + "height=\"3\" /><a href=\"/ibm/iis/console/admin/search.jsp?primaryTabName=Administration&amp;tabName=adminSearch"
            + "&amp;helpTopicId=admin_search\""));
        // split returns one more piece than there are matches, so subtracting one counts the
        // dimmed backgrounds: 2 of the 3 drawn tabs are inactive.
        assertEquals(2, page.split("toggle_tab_dim_bg.gif").length - 1);
        assertTrue(page.contains("var ROOT = new TreeMenu") && page.contains(">\nadmin        </td>"));
        // cached per primary tab
        assertTrue(admin.get("/console/cache.jsp?key=ASB_LEFT_TABAdministration").endsWith("value=com.melreza.asb.web.util.CacheObject"));
    }
}
