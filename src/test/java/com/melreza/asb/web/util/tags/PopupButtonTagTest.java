/*
 * Loads the popup button page and checks that each button's items are written as script. The
 * script builds a menu string named after the button, and the button's click toggles that menu.
 * Rollover, quote escaping and a disabled button are covered too.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;

public class PopupButtonTagTest
{
    @Test
    public void itemsBuildTheMenuThatTheButtonToggles() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/widgets/popupButton.jsp");
        assertTrue(page.contains("onmouseover=\"revealPopUpMenu();MM_swapImage('actions_w','','/ibm/iis/console/images/buttons/button_ro_w.gif',"));
        assertTrue(page.contains("onClick=\"togglePopUpMenu(actions, 'actions_a');\">Actions"));
        // Items append to the menu string in page order, Open before Delete, and the script block
        // ends by calling noteAddedButton.
        assertTrue(page.matches("(?s).*<script>\nvar actions = '';\n\\s*actions\\+='<a href=\"javascript:;\" onClick=\"note\\(this.innerHTML\\)\">Open</a>';"
                + "\\s*actions\\+='<a href=\"javascript:;\" onClick=\"note\\(this.innerHTML\\)\">Delete</a>';\\s*\nnoteAddedButton\\(\\);\n</script>.*"));
        assertTrue(page.contains("onClick=\"togglePopUpMenu(more, 'more_a');\">More"));
        // quotes of an item's onClick and label stay inside the script's string
        assertTrue(page, page.contains("more+='<a href=\"javascript:;\" onClick=\"note(\\'skip\\')\">Don\\'t export</a>';"));
        // a disabled button has no link to open its menu
        assertTrue(page.contains("class=\"popUpButton_lg_inactive\">") && !page.contains("off_a"));
    }
}
