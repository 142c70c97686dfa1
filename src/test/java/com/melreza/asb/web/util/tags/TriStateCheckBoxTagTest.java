/*
 * Signs in as admin, loads the fields try page and checks three tri-state boxes, one in each
 * state, by their image and click handler.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import com.melreza.asb.web.util.Browser;

import org.junit.Test;

public class TriStateCheckBoxTagTest
{
    /** A click moves on to the next state (0 unchecked, 1 indeterminate, 2 checked), calling the callback. */
    @Test
    public void clickMovesToTheNextState() throws Exception
    {
        String page = new Browser().login("admin", "admin").get("/fields/fields.jsp");
        // Only this box names a callback, so its handler also evals stateChanged() after
        // changeState.
        assertTrue(page, page.contains("<img src=\"/ibm/iis/console/images/Checkbox-Unchecked.gif\" alt=\"\" id=\"all\" "
                + "onClick=\"{changeState('1', 'all', 'stateChanged'); eval('stateChanged()');}\">"));
        assertTrue(page, page.contains("<img src=\"/ibm/iis/console/images/Checkbox-Indeterminate.gif\" alt=\"\" id=\"some\" "
                + "onClick=\"changeState('2', 'some');\">"));
        // The checked box passes '0', so a click wraps back to unchecked.
        assertTrue(page, page.contains("<img src=\"/ibm/iis/console/images/Checkbox-Checked.gif\" alt=\"\" id=\"every\" "
                + "onClick=\"changeState('0', 'every');\">"));
    }
}
