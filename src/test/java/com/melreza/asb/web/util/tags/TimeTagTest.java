/*
 * Signs in as admin and follows the startTime field through a get, a post to /fields.do and
 * another get, matching its input markup each time.
 */
package com.melreza.asb.web.util.tags;

import static org.junit.Assert.assertTrue;

import com.melreza.asb.web.util.Browser;

import org.junit.Test;

public class TimeTagTest
{
    /**
     * The input shows the hh:mm:ss prompt with class fieldDefault; focusing the field while it
     * still holds the prompt clears it and sets class field.
     */
    private static final String EMPTY = "<input type=\"text\" name=\"startTime\" value=\"hh:mm:ss\" "
            + "onchange=\"validateTimeString(this, 'ISO','Start time');\" onfocus=\"if (this.value=='hh:mm:ss') "
            + "{this.value=''; this.className='field'}\" id=\"startTime\" class=\"fieldDefault\">";

    /** Prompt while empty; the posted time reaches the bean and is shown back; empty again next time. */
    @Test
    public void showsThePromptOrTheBeansTime() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        String page = browser.get("/fields/fields.jsp");
        assertTrue(page, page.contains(EMPTY));
        page = browser.post("/fields.do", "startTime", "10:30:00");
        assertTrue(page, page.contains("<input type=\"text\" name=\"startTime\" value=\"10:30:00\" "
                + "onchange=\"validateTimeString(this, 'ISO','Start time');\""));
        // A posted value is shown with class field, not fieldDefault.
        assertTrue(page, page.contains("id=\"startTime\" class=\"field\">"));
        page = browser.get("/fields/fields.jsp");
        assertTrue(page, page.contains(EMPTY));
    }
}
