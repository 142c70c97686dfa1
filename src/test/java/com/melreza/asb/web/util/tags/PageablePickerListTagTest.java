package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;
import com.melreza.asb.web.util.WebAppServer;

public class PageablePickerListTagTest
{
    /** The href of the picker paging link of span id whose text is label. */
    static String link(String page, String id, String label)
    {
        Matcher m = Pattern.compile("getPageable(?:PickerList|ItemPicker)\\(\"([^\"]+)\",\"" + id + "\"[^>]*>" + label + "<")
            .matcher(page);
        assertTrue(id + " " + label, m.find());
        return m.group(1).substring(WebAppServer.CONTEXT.length());
    }

    @Test
    public void staticAndDynamicListsPageBesideTheirSelectedBox() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        String first = browser.get("/pickers/pickerLists.jsp");
        assertTrue(first.contains("Items 1-5 of 23") && first.contains("value=\"item2|Item 2\" checked"));
        assertTrue(first.contains("<option value=\"item5\">Item 5</option>"));
        assertTrue(first.contains("updateList('pick','chosen','item_all', this, 'itemsRemove'"));
        assertTrue(first.contains("pickerListPreSelect('pick','chosen','item','item_all','itemsRemove','secondaryLarge')"));
        // one cell per page number; the Remove button's rollover images lie under the context
        assertFalse(first.contains("<td>                  <td>"));
        assertFalse(first.contains("'/images/"));
        assertTrue(first.contains("Items 1-10 of 114") && first.contains("\"Dummy MSFT_1 10|Dummy MSFT_1 10\""));
        assertTrue(first.contains("Items 1-10 of 40") && first.contains("value=\"p5|Person 5\" checked"));

        String second = browser.get(link(first, "items", "2"));
        assertTrue(second.contains("Items 6-10 of 23") && second.contains("<b>2</b>"));
        // a height with its unit: the rows' cell is 28 pixels taller than the 250 of the list
        assertTrue(first.contains("height=\"278\"") && second.contains("height=\"278\""));
        assertTrue(second.contains("\"item6|Item 6\"") && !second.contains("\"item11|"));
        String people = browser.get(link(first, "people", "4"));
        assertTrue(people.contains("Items 31-40 of 40") && people.contains("value=\"p40|Person 40\" checked"));
        // the paging page's reused handler: a page from the cache with the header of people, then
        // a page of dummies (no header) fetched anew
        assertTrue(browser.get(link(first, "people", "10")).contains(">People</td>"));
        assertFalse(browser.get(link(first, "dummies", "2")).contains(">People</td>"));
    }
}
