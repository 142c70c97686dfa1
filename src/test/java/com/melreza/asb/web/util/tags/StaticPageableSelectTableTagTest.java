/*
 * Exercises a static pageable item picker of 23 items on the selectTable page. Pre-chosen rows are
 * held in a hidden multiple select, later pages are fetched by following their links, and posting
 * the form echoes the chosen values. link here matches getPageableItemPicker calls. Each test runs
 * its gets in a fixed order on one Browser, because the tag handler carries state from one page to
 * the next.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;
import com.melreza.asb.web.util.WebAppServer;

public class StaticPageableSelectTableTagTest
{
    /**
     * Format with the picker key first and the row value second; a ticked row has checked
     * appended.
     */
    private static final String RECORD = "onClick=\"updateItemPicker('pick','%s',this,'checkbox')\" value=\"%s\"";

    /** The href of the getPageableItemPicker link of picker id whose text is label. */
    private static String link(String page, String id, String label)
    {
        Matcher m = Pattern.compile("getPageableItemPicker\\(\"([^\"]+)\",\"" + id + "\"[^>]*>" + label + "<")
            .matcher(page);
        assertTrue(label, m.find());
        return m.group(1).substring(WebAppServer.CONTEXT.length());
    }

    @Test
    public void pickerPagesKeepTheirChoicesInTheHiddenSelect() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        String first = browser.get("/pageable/selectTable.jsp");
        // the rows checked by the tag are chosen from the start, page 3's too
        assertTrue(first.contains("<select name=\"chosen\" multiple=\"multiple\"><option value=\"item2\" selected=\"selected\">item2"
            + "</option><option value=\"item14\" selected=\"selected\">item14</option></select>"));
        assertTrue(first.contains("itemPickerPreSelect('pick','chosen','chosen_item','checkbox')"));
        // item2 is drawn checked on page 1, and item14 is already in the select although it is not
        // drawn until page 3.
        assertTrue(first.contains(String.format(RECORD, "chosen", "item2") + " checked"));

        String third = browser.get(link(first, "items", "3"));
        // At five per page, page 3 is items 11 to 15, and item14 there is checked because the tag
        // chose it on the first render.
        assertTrue(third.contains("Items 11-15 of 23") && third.contains(String.format(RECORD, "chosen", "item14") + " checked"));
        // A page fetched through its paging link has no select; the chosen values stay in the
        // first page's select.
        assertFalse(third.contains("<select"));
        // posting the form sends the hidden select's options
        browser.post("/pageable/selectTable.jsp", "chosen", "item2", "chosen", "item14", "lead", "name6");
        // The reply joins each parameter's values with commas; people was not sent and comes back
        // empty.
        assertTrue(browser.body.contains("chosen=item2,item14;people=;lead=name6"));
    }

    @Test
    public void oneColumnCheckboxRowsRecordTheirChoice() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/pageable/selectTable.jsp");
        // Rows of the one-column people picker record their choice through updateItemPicker under
        // the key people.
        assertTrue(page.contains(String.format(RECORD, "people", "name1")));
        assertTrue(page.contains(String.format(RECORD, "people", "name5")));
    }

    @Test
    public void itemsPerPageChangeShowsThePageOfItsRows() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        String second = browser.get(link(browser.get("/pageable/selectTable.jsp"), "items", "2"));
        // page 1 first: the pooled tag handler keeps the start page of its last page (here 1)
        browser.get(link(second, "items", "1"));
        // 20 per page from page 2 (row 6): page 1, rows 1-20
        String wider = browser.get(link(second, "items", "20"));
        assertTrue(wider.contains("Items 1-20 of 23") && wider.contains("<b>1</b>"));
        Matcher rows = Pattern.compile("value=\"(item\\d+)\"").matcher(wider);
        StringBuilder shown = new StringBuilder();
        while (rows.find()) shown.append(rows.group(1)).append(' ');
        assertTrue(shown.toString().startsWith("item1 item2 item3 ") && shown.toString().endsWith(" item20 "));
    }
}
