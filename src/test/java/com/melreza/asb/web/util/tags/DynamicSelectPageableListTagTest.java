/*
 * Checks the dynamic select list in radio mode. Each radio runs the caller's choose script and
 * callback before updating the picker. Page links carry the list's type and data provider as
 * parameters of their own, and they clear the selection before paging.
 */
package com.melreza.asb.web.util.tags;

import static com.melreza.asb.web.util.tags.PageablePickerListTagTest.link;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;

public class DynamicSelectPageableListTagTest
{
    @Test
    public void radiosCallBackAndPagesKeepTheirSource() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        String first = browser.get("/pickers/selectList.jsp");
        assertTrue(first.contains("Items 1-10 of 114") && first.contains("type=\"radio\" class=\"radio\" name=\"one_item\""));
        assertTrue(first.contains("eval('chosen'); callbackfun(this.value); }  updateItemPicker('pick','one',this,'radio')"));
        // the link carries the source as parameters of its own, and clears before paging
        String href = link(first, "single", "3");
        assertTrue(href.contains("&type=radio&dataObjPath=com.melreza.asb.web.util.DummyDataProvider&"));
        assertTrue(first.contains("eval('cleared'); clearDatafun(true); }\">3</a>"));
        String third = browser.get(href);
        // Page 3 at ten a page covers rows 21-30, and the radios there keep their name and their
        // choose handler.
        assertTrue(third.contains("Items 21-30 of 114") && third.contains("value=\"Dummy MSFT 21\""));
        assertTrue(third.contains("name=\"one_item\"") && third.contains("eval('chosen')"));
    }
}
