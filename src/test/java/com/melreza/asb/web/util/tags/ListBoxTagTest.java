package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;

/** listBox with listBoxItems, listBoxItem and listBoxValue, and listBoxNew. */
public class ListBoxTagTest
{
    @Test
    public void groupsToggleAndRowsSendTheirValues() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/widgets/listBox.jsp");
        // an item's group opens and closes under the list box's id
        assertTrue(page.contains("<a href=\"javascript:toggleClamShellMenu('lb_g1','open')\"><img src=\"/ibm/iis/console/images/open_arrow.gif\""));
        assertTrue(page.contains("<a href=\"javascript:toggleClamShellMenu('lb_g2','closed')\">")
                && page.contains("<div id=\"lb_g2\" style=\"display:none;padding-left:15px;\">"));
        // each row highlights and its radio, named by listBoxItems' key, runs its onClick
        assertTrue(page.matches("(?s).*<tr onmouseover=\"high\\(this\\);\" onmouseout=\"low\\(this\\);\">\\s*"
                + "<td><input type=radio name='param' value='c' onClick=\"choose\\(this, 'values'\\)\"/></td>\\s*<td>Gamma</td>\\s*<td>third</td>.*"));
        assertTrue(page.contains("<select name=\"values\" multiple=\"true\""));
        assertTrue(page.matches("(?s).*<tr class=\"alternateRow\" onmouseover=\"high\\(this\\);\" onmouseout=\"low\\(this\\);\">\\s*"
                + "<td class=\"bottomCell\"><input type=\"radio\" class=\"radio\" name=\"saved\" onClick=\"choose\\(this, 'chosen'\\)\"\\s*value=\"r2\"/>.*"));
        assertTrue(page.contains("<select name=\"chosen\" multiple=\"multiple\""));
    }
}
