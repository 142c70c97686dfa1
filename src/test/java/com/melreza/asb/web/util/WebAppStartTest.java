/*
 * Checks that an anonymous request for the index page lands on the login form, and that after
 * signing in as admin the same page answers 200 and names the user.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WebAppStartTest
{
    @Test
    public void servesIndexPageAtTheContextPath() throws Exception
    {
        Browser browser = new Browser();
        browser.get("/index.jsp");
        assertTrue(browser.location.contains("/ibm/iis/console/loginForm.jsp"));
        browser.login("admin", "admin").get("/index.jsp");
        assertEquals(200, browser.status);
        assertTrue(browser.body, browser.body.contains("Signed in as admin"));
    }
}
