/*
 * Reads a console test page that prints, one line per lookup, the tasks an item offers as
 * name:scope pairs, plus the item's description. Global tasks must come first, and the lookups
 * filtered by the user or request drop the task the user's roles do not allow.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The tasks of an item (ASBWebUtils.getTasksForItem, ItemPickerBean) from a console try page. */
public class ItemPickerBeanTest
{
    @Test
    public void tasksOfAnItemGlobalFirstFilteredByTheUsersRoles() throws Exception
    {
        Browser user1 = new Browser().login("user1", "user1");
        // runJob needs DataOperator: only getTasks keeps it
        assertEquals("itemTasks=refreshView:global;viewJobLog:local;\nitemTasksForRequest=refreshView:global;viewJobLog:local;\n"
            + "pickerTasks=refreshView:global;runJob:local;viewJobLog:local;\n"
            + "pickerTasksForUser=refreshView:global;viewJobLog:local;\npickerTasksForRequest=refreshView:global;viewJobLog:local;\n"
            + "description=Jobs you may run", user1.get("/console/tasks.jsp?itemId=ops.jobs"));
        // For an unknown item id every list is empty and the description prints as null.
        assertEquals("itemTasks=\nitemTasksForRequest=\npickerTasks=\npickerTasksForUser=\npickerTasksForRequest=\n"
            + "description=null", user1.get("/console/tasks.jsp?itemId=no.such.item"));
    }
}
