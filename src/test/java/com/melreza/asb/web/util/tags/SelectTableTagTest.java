/*
 * Checks selectTable rendering on the tables page: a checkbox table with a select-all box and
 * pre-selected rows, and tables with no type whose rows are radios.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;

public class SelectTableTagTest
{
    @Test
    public void selectAllBoxAndPreSelectedRows() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/pageable/tables.jsp");
        // The select-all box and each row name the form choose and the checkboxes picked and
        // picked_all, which preSelectItem uses again below.
        assertTrue(page.contains("name=\"picked_all\" onClick=\"updateCheckboxes('choose', this, 'picked', 'picked_all')\""));
        assertTrue(page.contains("onClick=\"updateSelectAllCheckbox('choose','picked_all',this)\" value=\"b\" checked"));
        assertTrue(page.contains("<script>preSelectItem('choose','picked_all','picked')</script>"));
    }

    @Test
    public void withNoTypeEveryRowIsARadio() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/pageable/tables.jsp");
        // With limit -1, pieces minus one counts every occurrence: exactly 3 radio rows named one.
        assertEquals(3, page.split("type=\"radio\" class=\"radio\" name=\"one\"", -1).length - 1);
        // Radio rows get no row onClick and no _all box.
        assertFalse(page.contains("name=\"one\" onClick") || page.contains("name=\"one_all\""));
        // also when filler rows follow the data
        assertEquals(3, page.split("type=\"radio\" class=\"radio\" name=\"few\"", -1).length - 1);
    }
}
