/*
 * Signs in as admin, loads the pageable tables try page and checks a left-aligned Alpha cell, a
 * lastCell cell holding 3, and the right-aligned footer cell that ends the table.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;

public class TableTagTest
{
    @Test
    public void tableWithItsFooter() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/pageable/tables.jsp");
        assertTrue(page.contains("<td align=\"left\" >Alpha</td>") && page.contains("class=\"lastCell\">3</td>"));
        // the footer row closes only what it opened, inside the table
        assertTrue(page.matches("(?s).*<td align=\"right\" class=\"tableFooter\">\\s*footer text\\s*</td>\\s*</tr>\\s*</table>.*"));
    }
}
