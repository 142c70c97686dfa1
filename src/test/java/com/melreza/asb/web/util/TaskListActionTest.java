/*
 * Renders the task list action for an item id. Its rows must come global tasks first, each with a
 * label, a link under the console context and a key. A request without an item id renders only the
 * header row.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TaskListActionTest
{
    @Test
    public void listsGlobalTasksFirstWithTheirActions() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        String body = browser.get("/TaskList.do?xmetaItemId=admin.users");
        assertEquals(200, browser.status);
        // Each position is positive and each is larger than the one before, which proves every
        // task is present and in this order.
        int[] rows = { body.indexOf("<td>refreshView</td>"), body.indexOf("<td>exportList</td>"),
                       body.indexOf("<td>editUser</td>"), body.indexOf("<td>deleteUser</td>") };
        assertTrue(body, 0 < rows[0] && rows[0] < rows[1] && rows[1] < rows[2] && rows[2] < rows[3]);
        assertTrue(body, body.contains("<td>Export</td><td><a href=\""));
        // The link text is the export action URL under the context path, followed by the key
        // column userId.
        assertTrue(body, body.contains(">/ibm/iis/console/admin/export.do?action=export</a></td><td>userId</td>"));
    }

    @Test
    public void failingServiceGivesAnEmptyList() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        String body = browser.get("/TaskList.do");
        assertEquals(200, browser.status);
        assertTrue(body, body.contains("<th>Key</th>"));
        assertFalse(body, body.contains("<td>"));
    }
}
