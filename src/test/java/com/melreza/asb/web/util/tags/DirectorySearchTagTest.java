/*
 * Checks the directory search tag as user1. A user search opens Search.do in a named window at 598
 * by 560, and a group search goes through openPopWin at 650 by 365. Under an MSIE 6 user agent the
 * group pop-up is 378 high. The search page itself must answer with its group title.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melreza.asb.web.util.Browser;

import org.junit.Test;

public class DirectorySearchTagTest
{
    private static final String DIALOG = "/ibm/iis/console/Search.do?type=";

    @Test
    public void opensTheSearchDialogInAWindowOrThroughOpenPopWin() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        String body = browser.get("/directory/console.jsp?part=body");
        assertTrue(body, body.contains("width=598,height=560,"));
        assertTrue(body, body.contains("window.open('" + DIALOG + "user&jsFuncName=setUsers', 'dialogWindow', options)"));
        // the second tag on the page gets the defaults of its own kind, not the first one's sizes
        assertTrue(body, body.contains("top.mainFrame.mainBody.openPopWin('" + DIALOG
            + "group&jsFuncName=top.setGroups', 650, 365, 'null')"));

        // Only the User-Agent header changes here; the same page then asks for a taller pop-up.
        browser.headers.put("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
        assertTrue(browser.get("/directory/console.jsp?part=body"), browser.body.contains(", 650, 378, 'null')"));

        assertTrue(browser.get(DIALOG.substring("/ibm/iis/console".length()) + "group&jsFuncName=top.setGroups"),
            browser.body.contains("<title>Select Groups</title>"));
        assertEquals(200, browser.status);
    }
}
