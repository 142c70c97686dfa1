/*
 * End-to-end tests of sign-in and session handling, driven through Browser against the running web
 * application: form login and the client info it records, one session per sign-in, expiry, service
 * outage, the noSessionTouch and logoff-touch requests, silent login redirection, parameter
 * unescaping and the session locale. Server state is read in the same JVM by reflection on the
 * session registry's private static map. Expiry and outage are switched on through process-wide
 * state, a system property and ServiceOutage, which is why every test is followed by a reset.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class ASBAuthenticationFilterTest
{
    /**
     * Runs after every test, so a zero timeout or a service marked down does not leak into the
     * next test.
     */
    @After
    public void restore() throws Exception
    {
        System.clearProperty("security.session.timeout.seconds");
        ServiceOutage.down(null);
    }

    /** A private field of a stand-in object, read the way a test may observe the session it opened. */
    private static Object field(Object target, Class<?> type, String name) throws Exception
    {
        // getDeclaredField finds only fields declared by that exact class, not inherited ones; a
        // null target reads a static field.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private static Object sessionInfo(String user) throws Exception
    {
        // The registry's BY_SIGN_IN map is read as static; each of its values is a session object
        // with userName and info fields.
        Class<?> registry = Class.forName("com.melreza.asb.util.security.SessionRegistry");
        for (Object session : ((Map<?, ?>) field(null, registry, "BY_SIGN_IN")).values())
        {
            // Returns the info of the first matching session, so with several sign-ins of one user
            // the map's iteration order decides which one is returned.
            if (user.equals(field(session, session.getClass(), "userName")))
            {
                return field(session, session.getClass(), "info");
            }
        }
        // Null when the user has no open session, so a caller that dereferences the result fails
        // with NullPointerException.
        return null;
    }

    private static void expireSessions() throws Exception
    {
        // The timeout drops to zero seconds, then the 20 ms sleep makes sure some time has passed
        // since each session's last request.
        System.setProperty("security.session.timeout.seconds", "0");
        Thread.sleep(20);
    }

    @Test
    public void formLoginOpensTheSessionWithTheClientsInfo() throws Exception
    {
        // January and June GMT offsets of -300 and -240 minutes plus two DST change times in
        // milliseconds; the server is expected to resolve them to the US/Eastern zone.
        String jan = "-300", jun = "-240";
        Browser browser = new Browser().login("mlopez", "mlopez", jan, jun, "1205046000000", "1225605600000");
        assertEquals(200, browser.status);
        Object info = sessionInfo("mlopez");
        Class<?> type = info.getClass();
        assertEquals("US/Eastern", ((TimeZone) field(info, type, "clientTimeZone")).getID());
        assertEquals("127.0.0.1", field(info, type, "clientHost"));
        assertNotNull(field(info, type, "clientLocale"));
        assertNotNull(field(info, type, "clientLanguage"));
        // auth_flag is cached: the next request does not log in again
        browser.get("/signin/echo.jsp");
        // Identity comparison with == rather than equals: only the very same info object shows
        // that no new session was opened.
        assertTrue(info == sessionInfo("mlopez"));
    }

    @Test
    public void eachSignInOfAUserKeepsItsOwnSession() throws Exception
    {
        // Two sign-ins of the same user from separate browsers; the second must see an empty cache
        // entry while the first keeps its value, so sessions are kept per sign-in and not per
        // user.
        Browser first = new Browser().login("user1", "user1");
        first.get("/console/cache.jsp?key=k&value=first");
        Browser second = new Browser().login("user1", "user1");
        assertTrue(second.get("/console/cache.jsp?key=k"), second.body.startsWith("object=null"));
        assertTrue(first.get("/console/cache.jsp?key=k"), first.body.startsWith("object=first"));
    }

    @Test
    public void expiredSessionGoesBackToTheLoginForm() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        expireSessions();
        browser.get("/signin/echo.jsp");
        assertTrue(browser.location.contains("/ibm/iis/console/loginForm.jsp"));
        assertFalse(browser.cookies.containsKey("JSESSIONID"));
    }

    @Test
    public void unavailableAuthenticationServiceGoesToTheLoginErrorPage() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        // The service is marked down only after a successful login, so it is the next request's
        // session check that fails and leads to the login error page rather than the login form.
        ServiceOutage.down("authentication");
        browser.get("/signin/echo.jsp");
        assertTrue(browser.location, browser.location.endsWith("/ibm/iis/console/loginError.jsp"));
    }

    @Test
    public void noSessionTouchChecksTheSessionAndEndsAnInvalidOne() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        // While the session is valid the request reaches the page; after expiry the same request
        // gets an empty 200 answer instead of a redirect.
        browser.get("/signin/echo.jsp?noSessionTouch=true&v=x");
        assertTrue(browser.body.contains("v=x"));
        expireSessions();
        browser.get("/signin/echo.jsp?noSessionTouch=true&v=x");
        assertEquals(200, browser.status);
        assertEquals("", browser.body);
    }

    @Test
    public void moduleLogoffTouchAnswersDoneAndEndsTheHttpSession() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        // The header makes the request answer done in place of the page and drops the session
        // cookie. The second half checks that the moduleSessionInvalidate path does the same for a
        // fresh sign-in, after which the next request goes back to the login form.
        browser.headers.put("ASBLogoffTouch", "true");
        assertEquals("done", browser.get("/signin/echo.jsp"));
        assertFalse(browser.cookies.containsKey("JSESSIONID"));
        browser.headers.clear();
        browser.login("user1", "user1").get("/x/moduleSessionInvalidate");
        assertEquals("done", browser.body);
        browser.get("/signin/echo.jsp");
        assertTrue(browser.location.contains("/ibm/iis/console/loginForm.jsp"));
    }

    @Test
    public void silentLoginSetsTheRedirectionCookie() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        // The requestUrl is a full URL; the cookie keeps only its path and query, re-encoded
        // inside a silentLoginRedirect.jsp link, and following that link redirects to the path.
        browser.get("/silentLogin.jsp?requestUrl=http%3A%2F%2Fhost%3A9080%2Fibm%2Fiis%2Fconsole%2Fsignin%2Fecho.jsp%3Fv%3D1");
        String target = browser.cookies.get("ASBReqURL");
        assertEquals("silentLoginRedirect.jsp?requestUrl=%2Fibm%2Fiis%2Fconsole%2Fsignin%2Fecho.jsp%3Fv%3D1", target);
        browser.get("/" + target);
        assertTrue(browser.location.endsWith("/ibm/iis/console/signin/echo.jsp?v=1"));
    }

    @Test
    public void parametersReachTheApplicationWithOneLayerOfEscapingRemoved() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        // Each value here arrives escaped twice: an HTML numeric escape, a backslash hex escape,
        // or a doubly percent-encoded space. The application must see a single decoded space, for
        // example a%2520b gives a%20b and then "a b". The last line is the plain case.
        assertTrue(browser.get("/signin/echo.jsp?v=a%26%23x20%3Bb").contains("v=a b"));
        assertTrue(browser.get("/signin/echo.jsp?v=a%5Cx20b").contains("v=a b"));
        assertTrue(browser.get("/signin/echo.jsp?v=a%2520b").contains("v=a b"));
        assertTrue(browser.get("/signin/echo.jsp?v=a%20b").contains("v=a b"));
    }

    @Test
    public void sessionGetsTheServersDefaultLocale() throws Exception
    {
        Browser browser = new Browser().login("user1", "user1");
        // The expected value is this JVM's default locale, which matches the server's only because
        // both run in the same JVM.
        assertTrue(browser.get("/signin/echo.jsp").contains("locale=" + Locale.getDefault()));
    }
}
