/*
 * Checks the pickerList markup on the plain pickers page. It also checks that one-column rows in
 * four list kinds on another page each carry a checkbox with an onClick. Names is a data provider
 * that reads nothing from the request and returns a fixed three-row, one-column XML result with n2
 * as its only default.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;
import com.melreza.asb.web.util.IDataProvider;

public class PickerListTagTest
{
    /** Three rows of the one column Name, name 2 a default choice. */
    public static class Names implements IDataProvider
    {
        public String provideData(HttpServletRequest request, HttpServletResponse response)
        {
            StringBuilder xml = new StringBuilder("<searchResults numberOfResults=\"3\" absolute=\"true\"><columns>"
                + "<column name=\"name\" displayName=\"Name\" alignment=\"left\"/></columns><rows>");
            for (int i = 1; i <= 3; i++)
            {
                // i == 2 makes n2 the only row marked default.
                xml.append("<row><data default=\"" + (i == 2) + "\">n" + i + "</data><value column=\"name\">Name " + i
                    + "</value></row>");
            }
            return xml.append("</rows></searchResults>").toString();
        }
    }

    @Test
    public void listSitsBesideItsSelectedBox() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/pickers/plain.jsp");
        // The select-all box, each row and the delete button all name the form pick, the select
        // listed and the checkboxes item and item_all, which ties them to one another.
        assertTrue(page.contains("onClick=\"updateAll('pick', this, 'item', 'listed')\""));
        // A row's value is value|label, while the listed select holds just the value with the
        // label as its text.
        assertTrue(page.contains("updateList('pick','listed','item_all', this)\" value=\"x|Item X\""));
        assertTrue(page.contains("<option value=\"y\">Item Y</option>"));
        assertTrue(page.contains("onClick=\"deleteFromList('pick','listed','item_all','item')\""));
        assertTrue(page.contains("<script>pickerListPreSelect('pick','listed','item')</script>"));
    }

    @Test
    public void oneColumnRowsPassTheirTicksOn() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/pickers/oneColumn.jsp");
        // pickerList, staticPageablePickerList, staticPageableItemPicker, dynamicSelectPageableList
        for (String name : new String[] { "p", "q", "picked_item", "select_item" })
        {
            // split with limit -1 keeps trailing empty pieces, so pieces minus one is the exact
            // count even when a match ends the page; each of the four lists must show 3 checkbox
            // rows.
            assertEquals(name, 3, page.split("class=\"checkbox\" name=\"" + name + "\" onClick=\"", -1).length - 1);
        }
    }
}
