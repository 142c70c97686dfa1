/*
 * Requests the task list for the groups item as admin and checks that the response is the whole
 * page, with the definition's title and a row for the group task.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ASBRequestProcessorTest
{
    @Test
    public void actionForwardsToTilesDefinition() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        // admin.groups is the item whose tasks include editGroup.
        browser.get("/TaskList.do?xmetaItemId=admin.groups");
        assertEquals(200, browser.status);
        // the layout of the definition with its title, around the body page
        assertTrue(browser.body, browser.body.contains("<title>Tasks</title>"));
        assertTrue(browser.body, browser.body.contains("<td>editGroup</td>"));
    }
}
