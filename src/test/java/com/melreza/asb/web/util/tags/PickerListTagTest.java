package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;

public class PickerListTagTest
{
    @Test
    public void listSitsBesideItsSelectedBox() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/pickers/plain.jsp");
        assertTrue(page.contains("onClick=\"updateAll('pick', this, 'item', 'listed')\""));
        assertTrue(page.contains("updateList('pick','listed','item_all', this)\" value=\"x|Item X\""));
        assertTrue(page.contains("<option value=\"y\">Item Y</option>"));
        assertTrue(page.contains("onClick=\"deleteFromList('pick','listed','item_all','item')\""));
        assertTrue(page.contains("<script>pickerListPreSelect('pick','listed','item')</script>"));
    }
}
