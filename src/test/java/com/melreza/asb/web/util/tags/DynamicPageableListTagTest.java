/*
 * Checks the dynamic pageable list fed either by a data provider with 114 rows or by a URL with 33
 * rows. It covers paging, asking the source again when the cache lacks a page, page-size changes,
 * error messages, and a start row that falls inside a page.
 */
package com.melreza.asb.web.util.tags;

import static com.melreza.asb.web.util.tags.StaticPageableListTagTest.link;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;
import com.melreza.asb.web.util.resources.Strings;

public class DynamicPageableListTagTest
{
    @Test
    public void providerAndUrlFeedTheListAndItsPages() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        String first = browser.get("/pageable/dynamicList.jsp");
        // Both lists start at ten a page, so each shows only its first ten rows.
        assertTrue(first.contains("Items 1-10 of 114") && first.contains("Items 1-10 of 33"));
        assertTrue(first.contains(">N10<") && !first.contains(">N11<"));

        // the links write the unset url or dataObjPath as "null"; the page turns it back
        String provided = browser.get(link(first, "provided", "7"));
        // Page 7 at ten a page covers rows 61-70.
        assertTrue(provided.contains("Items 61-70 of 114") && provided.contains(">61 <") && !provided.contains(">71 <"));
        String fetched = browser.get(link(first, "fetched", "4"));
        // Page 4 of 33 rows is short and holds rows 31-33 only.
        assertTrue(fetched.contains("Items 31-33 of 33") && fetched.contains(">N31<") && fetched.contains(">N33<"));
        // back to page 1: the cache holds rows 31-33 only, so the url is asked again
        String again = browser.get(link(fetched, "fetched", "1"));
        assertTrue(again.contains("Items 1-10 of 33") && again.contains(">N1<"));
        assertFalse(again.contains(">N31<"));
    }

    @Test
    public void anItemsPerPageChangeFetchesThePageHoldingTheRowAndStartsThere() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        // page 2 at nine a page begins at row 10, which is on page 1 at ten a page
        String second = browser.get(link(browser.get("/pageable/dynamicList.jsp?rows=9"), "fetched", "2"));
        String wider = browser.get(link(second, "fetched", "10"));
        assertTrue(wider.contains("Items 1-10 of 33") && wider.contains(">N1<") && wider.contains(">N10<"));
        // startPage=1 in the links is the page that row 10 landed on.
        assertTrue(!wider.contains(">N11<") && wider.contains("&startPage=1&"));
    }

    @Test
    public void invalidDataAndProviderFailuresShowTheirMessage() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/pageable/dynamicList.jsp");
        // The page holds two failing lists. One's source returns data the tag rejects; the other's
        // provider fails with "directory offline", which is shown after a colon.
        assertTrue(page.contains(Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText()));
        assertTrue(page.contains(Strings.E_UNABLE_UPDATE_TABLE.getText() + " : directory offline"));
        // a column without alignment fails the schema instead of the table
        assertFalse(page.contains(Strings.E_INVALID_SEARCH_RESULT_CONTENTS.getText()));
    }

    @Test
    public void aStartRowInsideAPageFetchesThatPageFromItsFirstRow() throws Exception
    {
        // Items 3-4 means two rows a page, and the page shown holds rows 3 and 4 only.
        String page = new Browser().login("admin", "admin").get("/pickers/startRow.jsp");
        for (String id : new String[] { "picker", "select", "list" })
        {
            // Each tag's output is cut out of its span, so the checks below apply to that tag
            // alone.
            String tag = page.substring(page.indexOf("<span id=\"" + id + "\">"));
            tag = tag.substring(0, tag.indexOf("</span>"));
            assertTrue(id, tag.contains("Items 3-4 of 114") && tag.contains(">3 <") && tag.contains(">4 <") && !tag.contains(">5 <"));
        }
    }
}
