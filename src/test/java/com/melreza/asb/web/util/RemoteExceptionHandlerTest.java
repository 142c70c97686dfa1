/*
 * Triggers exceptions through a test action that throws with the request's message, and checks how
 * the global handler renders them. The message "Deadlock detected" gives a 200 page with a warning
 * icon and a fixed text. Any other message gives a 500 error page carrying the stack trace inside
 * an HTML comment. Each test reloads the error page to prove the output is kept for one request
 * only.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RemoteExceptionHandlerTest
{
    /**
     * The text shown for a deadlock, compared verbatim.
     */
    private static final String DEADLOCK = "The repository is locked by another operation.";

    @Test
    public void deadlockShowsTheMessageOnce() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        browser.get("/test/Throw.do?message=Deadlock+detected");
        assertEquals(200, browser.status);
        // The alert table with the large warning icon, whose src is prefixed by the context path.
        assertTrue(browser.body, browser.body.contains("<table class=\"messages\" role=\"alert\"><tr><td><img src=\""
                + WebAppServer.CONTEXT + "/images/warning_large.gif\""));
        assertTrue(browser.body, browser.body.contains(DEADLOCK));
        // A second page load no longer holds the text, so it is shown only once.
        browser.get("/error.jsp");
        assertFalse(browser.body, browser.body.contains(DEADLOCK));
        // the cache module routes its exceptions through the handler too
        browser.get("/cache/test/Throw.do?message=Deadlock+detected");
        assertTrue(browser.body, browser.body.contains(DEADLOCK));
    }

    @Test
    public void otherExceptionShowsItsTraceOnTheErrorPageOnce() throws Exception
    {
        Browser browser = new Browser().login("admin", "admin");
        browser.get("/test/Throw.do?message=broken");
        assertEquals(500, browser.status);
        // The trace starts at the frame of ThrowingAction.execute and sits inside an HTML comment,
        // so it is in the page source but not on screen.
        assertTrue(browser.body, browser.body.contains("<!-- ERROR DETAILS:\ncom.melreza.asb.web.util.ThrowingAction.execute("));
        assertFalse(browser.body, browser.body.contains(DEADLOCK));
        browser.get("/error.jsp");
        assertFalse(browser.body, browser.body.contains("ERROR DETAILS"));
    }
}
