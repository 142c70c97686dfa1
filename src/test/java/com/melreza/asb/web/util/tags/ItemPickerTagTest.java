package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;

public class ItemPickerTagTest
{
    @Test
    public void itemPickerAndHierachicalPickerShowRowsAndTasks() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/pickers/plain.jsp");
        assertTrue(page.contains("name=\"job_all\" onClick=\"updateCheckboxes('pick', this, 'job','job_all')\""));
        assertTrue(page.contains("value=\"b\" checked") && page.contains("preSelectItem('pick','job_all','job')"));
        // each item's rows under its name, with a select-all box of its own
        int east = page.indexOf("<td>East</td>"), west = page.indexOf("<td>West</td>");
        assertTrue(east > 0 && page.indexOf("name=\"east_all\"") < east && page.indexOf("value=\"e2\"") > east);
        assertTrue(west > page.indexOf("value=\"e2\"") && page.indexOf("value=\"w3\"") > west);
        assertTrue(page.contains("updateSelectAllCheckbox('pick','west_all',this)\" value=\"w2\" checked"));
        // the tasks: ops.jobs beside the item picker, admin.users beside the hierachical one
        assertTrue(page.matches("(?s).*>View Log</a>.*<td>East</td>.*>Edit User</a>.*"));
    }
}
