/*
 * Checks that the select list dialog tag writes a script that opens the chooser window with a URL
 * built from its attributes. It then fetches that URL and checks the dialog's title, header,
 * callback names, queried items and chosen select. A second test checks that a page without
 * returnParam fails with status 500.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;

public class SelectListDialogTagTest
{
    @Test
    public void chooserListsTheQueriedItemsAndHandsThemBack() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        String page = browser.get("/widgets/selectList.jsp");
        // The tag's attributes appear as query parameters, with spaces as + and the queryUrl
        // slashes as %2F; the leading ?& is part of the expected text.
        String url = "/ibm/iis/console/SelectListDialog.do?&header=Users+of+the+report&itemHeader=Users&title=Choose+users&selectHeader=Chosen"
                + "&finalCallBack=chosen&intermediateCallBack=applied&queryUrl=%2Fibm%2Fiis%2Fconsole%2Fwidgets%2FselectListItems.jsp";
        assertTrue(page.contains("chooser = window.open('" + url + "', 'selectListDialog', "));

        // Browser.get takes context-relative paths, so the console context prefix is cut off
        // first.
        String chooser = browser.get(url.substring("/ibm/iis/console".length()));
        assertTrue(chooser.contains("<title>Choose users</title>") && chooser.contains(">\nUsers of the report    </td>"));
        assertTrue(chooser.contains("data-final=\"chosen\"") && chooser.contains("data-intermediate=\"applied\"")
                && chooser.contains("href=\"javascript:handBack('data-intermediate', false);\""));
        // the queried items, to be ticked into the box of chosen ones
        for (String item : new String[] {"admin|Administrator", "jdoe|John Doe", "dkim|Dae Kim"})
        {
            assertTrue(item, chooser.contains("onClick=\"updateList('selectListDialogForm','chosen',"));
            // Each item's value is its id and label joined by a bar.
            assertTrue(item, chooser.contains("value=\"" + item + "\""));
        }
        assertTrue(chooser.contains("<select name=\"chosen\" multiple=\"multiple\""));
    }

    @Test
    public void pageWithoutReturnParamIsRefused() throws Exception
    {
        // the TLD needs returnParam, so the page fails to translate instead of writing "null = window.open(...)"
        Browser browser = new Browser().login("admin", "admin");
        String page = browser.get("/widgets/selectListNoReturn.jsp");
        assertTrue(page, browser.status == 500 && !page.contains("window.open"));
    }
}
