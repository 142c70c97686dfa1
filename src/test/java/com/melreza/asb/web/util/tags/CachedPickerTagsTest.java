/*
 * Exercises cached paging for the list, picker and select tags, all fed by a provider that serves
 * 35 rows and counts its calls. Reading the count before and after a request shows whether a page
 * came from the provider or from the session cache. The count is static and shared across
 * requests, so each check compares it with a value taken just before.
 */
package com.melreza.asb.web.util.tags;

import static com.melreza.asb.web.util.tags.PageablePickerListTagTest.link;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;
import com.melreza.asb.web.util.IDataProvider;

public class CachedPickerTagsTest
{
    /** 35 rows with the columns Label and Rank, counting its calls. */
    public static class Rows implements IDataProvider
    {
        static final AtomicInteger CALLS = new AtomicInteger();

        public String provideData(HttpServletRequest request, HttpServletResponse response)
        {
            CALLS.incrementAndGet();
            // Both values arrive as string request attributes. startRow is 1-based, since the row
            // written first is labelled with that same number.
            int start = Integer.parseInt((String) request.getAttribute("startRow"));
            int count = Integer.parseInt((String) request.getAttribute("rowsPerPage"));
            StringBuilder xml = new StringBuilder("<searchResults numberOfResults=\"35\" absolute=\"true\"><columns>"
                + "<column name=\"label\" displayName=\"Label\" alignment=\"left\"/>"
                + "<column name=\"rank\" displayName=\"Rank\" alignment=\"right\"/></columns><rows>");
            // Stops at row 35 or after count rows: for start 31 and count 10 only rows 31-35 are
            // written, while numberOfResults stays 35.
            for (int i = start; i <= 35 && i < start + count; i++)
            {
                xml.append("<row><data default=\"false\">v" + i + "</data><value column=\"label\">Label " + i
                    + "</value><value column=\"rank\">" + i + "</value></row>");
            }
            return xml.append("</rows></searchResults>").toString();
        }
    }

    @Test
    public void dynamicPagesComeFromTheCacheUnlessOutsideItOrResized() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        String first = browser.get("/pickers/cached.jsp");
        // The same sequence runs for each of the three tags on the page, each through its own
        // paging links.
        for (String id : new String[] { "list", "picker", "select" })
        {
            int calls = Rows.CALLS.get();
            // Going to page 2 at ten a page asks the provider once more, this time for rows 11-20.
            String second = browser.get(link(first, id, "2"));
            assertTrue(id, second.contains("Items 11-20 of 35") && second.contains(">Label 11<") && !second.contains(">Label 21<"));
            assertEquals(id, calls + 1, Rows.CALLS.get());
            // the same page again comes from the cache, with the column headers it was fetched with
            String again = browser.get(link(second, id, "10"));
            assertTrue(id, again.contains("Items 11-20 of 35") && again.contains(">Label 20<"));
            assertTrue(id, again.contains(">Label</div>") && again.contains(">Rank</div>"));
            // No new provider call was made: the count is still just one above the value read
            // before page 2.
            assertEquals(id, calls + 1, Rows.CALLS.get());
            // another page size is fetched again: the page holding row 11
            String wider = browser.get(link(again, id, "20"));
            // At 20 a page, row 11 falls on page 1 (rows 1-20), so that page is shown, and the
            // fetch costs a second provider call.
            assertTrue(id, wider.contains("Items 1-20 of 35") && wider.contains(">Label 1<") && wider.contains(">Label 20<"));
            assertEquals(id, calls + 2, Rows.CALLS.get());
        }
    }

    @Test
    public void anItemsPerPageChangeFetchesThePageHoldingTheRowAndStartsThere() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        // page 2 at nine a page begins at row 10, which is on page 1 at ten a page
        String first = browser.get("/pickers/cached.jsp?rows=9");
        for (String id : new String[] { "list", "picker", "select" })
        {
            // At nine a page, page 2 shows rows 10-18; switching to ten a page lands on page 1,
            // where row 10 is the last row.
            String wider = browser.get(link(browser.get(link(first, id, "2")), id, "10"));
            assertTrue(id, wider.contains("Items 1-10 of 35") && wider.contains(">Label 1<") && wider.contains(">Label 10<"));
            // startPage=1 in the new links shows the tag now counts from the page it landed on.
            assertTrue(id, !wider.contains(">Label 11<") && wider.contains("&startPage=1&"));
        }
    }

    @Test
    public void staticPagesFollowTheRowAfterAnItemsPerPageChange() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        // from page 2, after a visit to page 1: 10 per page shows the page holding row 6
        String list = browser.get(link(browser.get("/pickers/pickerLists.jsp"), "items", "2"));
        // The result of this visit to page 1 is not used; the size change below is made from the
        // page 2 links.
        browser.get(link(list, "items", "1"));
        String wider = browser.get(link(list, "items", "10"));
        // There are 23 items; page 1 is shown in bold as the current page.
        assertTrue(wider.contains("Items 1-10 of 23") && wider.contains("<b>1</b>"));
        assertTrue(wider.contains("\"item1|Item 1\"") && wider.contains("\"item10|Item 10\""));
        // The same sequence on the user picker, which holds 12 users.
        String picker = browser.get(link(browser.get("/pickers/itemPickers.jsp"), "userPicker", "2"));
        browser.get(link(picker, "userPicker", "1"));
        wider = browser.get(link(picker, "userPicker", "10"));
        assertTrue(wider.contains("Items 1-10 of 12") && wider.contains("<b>1</b>"));
        assertTrue(wider.contains("value=\"user1\"") && wider.contains("value=\"user10\""));
    }
}
