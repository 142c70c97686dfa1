/*
 * Drives the pageable item pickers on two try pages. It checks that checked rows are pre-chosen in
 * a hidden multiple select, that paging links fetch later pages, and that task links sit beside
 * each picker. Everyone is a data provider that ignores the request and returns one fixed 12-row
 * XML result whose defaults are r2 and r10, the rows the second test expects. Paging links are
 * found with link from PageablePickerListTagTest, and every fetch goes through the same logged-in
 * Browser.
 */
package com.melreza.asb.web.util.tags;

import static com.melreza.asb.web.util.tags.PageablePickerListTagTest.link;
import static org.junit.Assert.assertTrue;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;
import com.melreza.asb.web.util.IDataProvider;

public class PageableItemPickerTagTest
{
    /**
     * Filled with replace rather than String.format, so both %s take the same text: the option's
     * value equals its label.
     */
    private static final String CHOSEN = "<option value=\"%s\" selected=\"selected\">%s</option>";

    /** All 12 rows at once, whatever the page; rows 2 and 10 are default choices. */
    public static class Everyone implements IDataProvider
    {
        public String provideData(HttpServletRequest request, HttpServletResponse response)
        {
            StringBuilder xml = new StringBuilder("<searchResults numberOfResults=\"12\" absolute=\"true\"><columns>"
                + "<column name=\"name\" displayName=\"Name\" alignment=\"left\"/></columns><rows>");
            for (int i = 1; i <= 12; i++)
            {
                // Within 1 to 12, i % 8 == 2 holds only for i = 2 and i = 10, so exactly two rows
                // are defaults; the boolean is written as the text true or false.
                xml.append("<row><data default=\"" + (i % 8 == 2) + "\">r" + i + "</data><value column=\"name\">Row " + i + "</value></row>");
            }
            return xml.append("</rows></searchResults>").toString();
        }
    }

    @Test
    public void pickersPageBesideTheTasksOfTheirItem() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        String first = browser.get("/pickers/itemPickers.jsp");
        // the rows checked by the tag are chosen from the start, page 3's too
        assertTrue(first.contains("<select name=\"users\" multiple=\"multiple\">" + CHOSEN.replace("%s", "user4")
            + CHOSEN.replace("%s", "user11") + "</select>"));
        assertTrue(first.contains("Items 1-5 of 12") && first.contains("value=\"user4\" checked"));
        assertTrue(first.contains("updateItemPicker('pick','users',this,'checkbox')"));
        assertTrue(first.contains("updateItemPicker('pick','dummy',this,'radio')"));
        // the item's global tasks, then its local ones, in the task column
        assertTrue(first.matches("(?s).*class=\"sand\".*>Refresh</a>.*>Export</a><br />\n</td></tr>\n"
            + "<tr><td width=\"100%\"><a [^>]*>Edit User</a>.*>Delete User</a>.*"));
        assertTrue(first.matches("(?s).*class=\"sand\".*>Refresh</a>.*>View Log</a>.*"));

        // At five per page, page 2 covers rows 6 to 10, so user6 shows and User 11 does not.
        String second = browser.get(link(first, "userPicker", "2"));
        assertTrue(second.contains("Items 6-10 of 12") && second.contains("value=\"user6\"") && !second.contains("User 11"));
        String third = browser.get(link(first, "dummyPicker", "3"));
        // The dummy picker pages by 10 over 114 rows, so page 3 is rows 21 to 30, and its rows are
        // radios.
        assertTrue(third.contains("Items 21-30 of 114") && third.contains("type=\"radio\" class=\"radio\" name=\"dummy_item\""));
    }

    @Test
    public void rowsTheSourceChecksOnPagesNotShownAreChosenFromTheStart() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/pickers/defaults.jsp");
        for (String key : new String[] { "picked", "selected" })
        {
            // Both pickers on the page, keyed picked and selected, must list r2 before r10 in
            // their hidden select.
            assertTrue(page, page.contains("<select name=\"" + key + "\" multiple=\"multiple\">" + CHOSEN.replace("%s", "r2")
                + CHOSEN.replace("%s", "r10") + "</select>"));
        }
        // At four per page, r2 lies on page 1 and is drawn checked, while r10 on page 3 is not
        // drawn yet is already in the select.
        assertTrue(page.contains("Items 1-4 of 12") && page.contains("value=\"r2\" checked") && !page.contains("Row 10"));
    }
}
