package com.melreza.asb.web.util.tags;

import static com.melreza.asb.web.util.tags.PageablePickerListTagTest.link;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;

public class PageableItemPickerTagTest
{
    @Test
    public void pickersPageBesideTheTasksOfTheirItem() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        String first = browser.get("/pickers/itemPickers.jsp");
        assertTrue(first.contains("<select name=\"users\" multiple=\"multiple\"></select>"));
        assertTrue(first.contains("Items 1-5 of 12") && first.contains("value=\"user4\" checked"));
        assertTrue(first.contains("updateItemPicker('pick','users',this,'checkbox')"));
        assertTrue(first.contains("updateItemPicker('pick','dummy',this,'radio')"));
        // the item's global tasks, then its local ones, in the task column
        assertTrue(first.matches("(?s).*class=\"sand\".*>Refresh</a>.*>Export</a><br />\n</td></tr>\n"
            + "<tr><td width=\"100%\"><a [^>]*>Edit User</a>.*>Delete User</a>.*"));
        assertTrue(first.matches("(?s).*class=\"sand\".*>Refresh</a>.*>View Log</a>.*"));

        String second = browser.get(link(first, "userPicker", "2"));
        assertTrue(second.contains("Items 6-10 of 12") && second.contains("value=\"user6\"") && !second.contains("\"user11\""));
        String third = browser.get(link(first, "dummyPicker", "3"));
        assertTrue(third.contains("Items 21-30 of 114") && third.contains("type=\"radio\" class=\"radio\" name=\"dummy_item\""));
    }
}
