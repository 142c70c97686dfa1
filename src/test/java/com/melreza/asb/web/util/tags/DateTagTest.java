/*
 * Checks the date field's round trip. Empty, it shows the yyyy-mm-dd prompt in the default style,
 * and the prompt clears on focus. A date posted to fields.do is drawn back in the normal field
 * style, and a fresh GET shows the prompt again.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import com.melreza.asb.web.util.Browser;

import org.junit.Test;

public class DateTagTest
{
    /**
     * The whole input as drawn when no date is set, matched exactly.
     */
    private static final String EMPTY = "<input type=\"text\" name=\"startDate\" value=\"yyyy-mm-dd\" "
            + "onchange=\"validateDateString(this,'ISO');\" onfocus=\"if (this.value=='yyyy-mm-dd') "
            + "{this.value=''; this.className='field'};\" id=\"startDate\" class=\"fieldDefault\">";

    /** Prompt while empty; the posted date reaches the bean and is shown back; empty again next time. */
    @Test
    public void showsThePromptOrTheBeansDate() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        String page = browser.get("/fields/fields.jsp");
        assertTrue(page, page.contains(EMPTY));
        page = browser.post("/fields.do", "startDate", "2024-02-29");
        assertTrue(page, page.contains("<input type=\"text\" name=\"startDate\" value=\"2024-02-29\" "
                + "onchange=\"validateDateString(this,'ISO');\""));
        // With a value present, the class switches from fieldDefault to field.
        assertTrue(page, page.contains("id=\"startDate\" class=\"field\">"));
        page = browser.get("/fields/fields.jsp");
        assertTrue(page, page.contains(EMPTY));
    }
}
