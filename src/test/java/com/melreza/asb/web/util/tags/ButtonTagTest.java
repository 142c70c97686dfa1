/*
 * Renders the buttons page as admin and checks each button variant's markup. The anchor calls the
 * image swap before the caller's own onMouseOver and onMouseOut, and the img starts on the
 * expected west image. Either the link block or the text block is visible, never both. A second
 * test checks that buttons drawn without an id each get a different generated one.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.melreza.asb.web.util.Browser;

public class ButtonTagTest
{
    @Test
    public void everyVariantRunsItsHandlersAndSwapsItsImages() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/widgets/buttons.jsp");
        // id, its rollover image, the west image it shows first
        String[][] variants = {{"primary", "button_ro_w", "but_left"}, {"primaryOff", "button_ro_w", "button_inactive_w"},
                               {"large", "button_lg_ro_w", "button_lg_w"}, {"largeOff", "button_lg_ro_w", "button_lg_inactive_w"},
                               {"small", "button_sm_ro_w", "button_sm_w"}, {"smallOff", "button_sm_ro_w", "button_sm_inactive_w"}};
        // Each row holds the id, the rollover image and the initial west image. Ids ending in Off
        // are the inactive variants: they start on an inactive image but roll over to the same
        // image as their active twin.
        for (String[] v : variants)
        {
            String id = v[0];
            boolean off = id.endsWith("Off");
            // the caller's onClick, and its onMouseOver and onMouseOut after the image swaps
            assertTrue(id, page.matches("(?s).*<a href=\"javascript:;\" id=\"" + id + "_a\"  onClick=\"note\\('click " + id
                    + "'\\)\" onmouseover=\"MM_swapImage\\('" + id + "_w','','/ibm/iis/console/images/buttons/" + v[1]
                    + ".gif',[^\"]*,1\\);note\\('over " + id + "'\\)\" onmouseout=\"[^\"]*;note\\('out " + id + "'\\)\">.*"));
            // The img name, id plus _w, is the target that MM_swapImage is called with in the
            // anchor above.
            assertTrue(id, page.matches("(?s).*<img src=\"/ibm/iis/console/images/buttons/" + v[2] + ".gif\"\\s+alt=\"\" name=\"" + id + "_w\".*"));
            // an inactive button shows its text and hides its link
            assertTrue(id, page.contains("<div id=\"" + id + "_link\" style=\"display:" + (off ? "none" : "block") + "\">"));
            assertTrue(id, page.contains("<div id=\"" + id + "_txt\" style=\"display:" + (off ? "block" : "none") + "\">"));
        }
    }

    @Test
    public void buttonsWithoutAnIdGetOneEach() throws Exception
    {
        // the page's two buttons without an id share one (reused) handler
        String page = new Browser().login("admin", "admin").get("/widgets/buttons.jsp");
        // Generated ids start with _buttonTag and carry the _buttonTable suffix on their table;
        // the first two found must differ.
        Matcher ids = Pattern.compile("id=\"(_buttonTag[^\"]*)_buttonTable\"").matcher(page);
        assertTrue(ids.find());
        String first = ids.group(1);
        assertTrue(ids.find());
        assertNotEquals(first, ids.group(1));
    }
}
