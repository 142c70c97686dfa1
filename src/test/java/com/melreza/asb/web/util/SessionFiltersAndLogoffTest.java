/*
 * Runs session-level behaviour through a logged-in Browser. The session touch filter sends an
 * expired session to the index page and a service failure to the login error page. A referer check
 * guards the report pages. The logoff action, the retired logon action and a message tag are also
 * covered. The timeout and service outages are switched through system properties, and @After
 * clears both so each test starts from normal settings.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class SessionFiltersAndLogoffTest
{
    @After
    public void restore() throws Exception
    {
        System.clearProperty("security.session.timeout.seconds");
        ServiceOutage.down(null);
    }

    @Test
    public void touchSessionFilterSendsAnExpiredSessionToTheIndexPage() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        browser.get("/index.jsp");
        assertTrue(browser.body.contains("user1"));
        // A zero-second timeout plus a short sleep makes the existing session count as expired on
        // the next request.
        System.setProperty("security.session.timeout.seconds", "0");
        Thread.sleep(20);
        browser.get("/index.jsp");
        // The filter answers with a redirect to the console's index page and removes the session
        // cookie.
        assertTrue(browser.location, browser.location.endsWith("/ibm/iis/console/index.jsp"));
        assertFalse(browser.cookies.containsKey("JSESSIONID"));
    }

    @Test
    public void touchSessionFilterSendsAServiceFailureToTheLoginErrorPage() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        // With authentication down after login, the filter's session check fails and it redirects
        // to loginError.jsp.
        ServiceOutage.down("authentication");
        browser.get("/index.jsp");
        assertTrue(browser.location, browser.location.endsWith("/ibm/iis/console/loginError.jsp"));
    }

    @Test
    public void reportPagesOpenOnlyFromTheReportViewers() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        // Referers under reportingSendFile/sendFile or jreport/remotedhtml open the page. Any
        // other referer, or none at all, redirects to the 403 page, which itself renders.
        browser.headers.put("Referer", "http://localhost/reportingSendFile/sendFile/r1");
        browser.get("/jreport/report.jsp");
        assertEquals(200, browser.status);
        browser.headers.put("Referer", "http://localhost/jreport/remotedhtml/x");
        browser.get("/jreport/report.jsp");
        assertEquals(200, browser.status);
        browser.headers.put("Referer", "http://localhost/other/page");
        browser.get("/jreport/report.jsp");
        assertTrue(browser.location.endsWith("/ibm/iis/console/errors/403error.jsp"));
        browser.headers.clear();
        browser.get("/jreport/report.jsp");
        assertTrue(browser.location.endsWith("/ibm/iis/console/errors/403error.jsp"));
        browser.get(browser.location);
        assertTrue(browser.body.contains("403"));
    }

    @Test
    public void logoffEndsTheSessionAndShowsTheSuccessPage() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        browser.get("/Logoff.do");
        assertEquals(200, browser.status);
        // The success page renders and the session cookie is gone, so a protected page afterwards
        // redirects to the login form.
        assertTrue(browser.body.contains("signed off"));
        assertFalse(browser.cookies.containsKey("JSESSIONID"));
        browser.get("/signin/echo.jsp");
        assertTrue(browser.location.contains("/loginForm.jsp"));

        // With the ASBAjax header set, logoff answers the plain body "done" instead of the page.
        browser.login("user1", "user1").headers.put("ASBAjax", "true");
        assertEquals("done", browser.get("/Logoff.do"));
    }

    @Test
    public void logoffClearsTheSessionEvenWhenLogoutFails() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        ServiceOutage.down("authentication");
        // noSessionTouch lets the request past the filter, which would otherwise stop it
        browser.get("/Logoff.do?noSessionTouch=true");
        // The success page shows although logout failed. After services come back, echo.jsp still
        // redirects to the login form, so the session was cleared anyway.
        assertTrue(browser.body.contains("signed off"));
        ServiceOutage.down(null);
        browser.get("/signin/echo.jsp");
        assertTrue(browser.location.contains("/loginForm.jsp"));
    }

    @Test
    public void logonActionSendsTheUserBackWithItsMessage() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        // Posting credentials does not log on: the page returns the form with a notice and its
        // action URL under the context path.
        browser.post("/SubmitLogon.do", "username", "user1", "password", "user1");
        assertTrue(browser.body, browser.body.contains("this logon form is not used anymore"));
        assertTrue(browser.body.contains("action=\"/ibm/iis/console/SubmitLogon.do\""));
    }

    @Test
    public void messageTagShowsAMessageOnceAndCheckLogonLetsThePageGoOn() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        // set=1 stores a warning, an error and a confirmation for the page. The page still reaches
        // "end", so the logon check let it go on.
        browser.get("/signin/message.jsp?set=1");
        assertTrue(browser.body, browser.body.contains("warning_large.gif"));
        assertTrue(browser.body.contains("The user name or password is not valid."));
        assertTrue(browser.body.contains("Saved."));
        assertTrue(browser.body.trim().endsWith("end"));
        browser.get("/signin/message.jsp");
        // Without set, the tag prints two empty brackets, so the stored messages were shown only
        // once.
        assertTrue(browser.body, browser.body.contains("[][]end"));
    }
}
