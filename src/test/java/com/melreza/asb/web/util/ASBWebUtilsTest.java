/*
 * Signs in through Browser and fetches console test pages that call ASBWebUtils and print their
 * results: module touch URLs and their logout answer, role checks by request principal and by
 * session, date pattern handling, and the cookie helpers. The checks compare whole strings, so any
 * change to what the pages print, down to a space or a line break, breaks these tests.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** ASBWebUtils run from the console try pages (src/test/webapp/console) for a signed-in user. */
public class ASBWebUtilsTest
{
    @Test
    public void moduleTouchUrlsAreAnsweredByTheLogoutTouch() throws Exception
    {
        // a module without an appName (help, url "/help/layout.do") gives /help, not //help/layout.do
        String urls = new Browser().login("user1", "user1").get("/console/touchUrls.jsp");
        assertEquals("/home/moduleSessionInvalidate\n/operations/moduleSessionInvalidate\n/jobs/moduleSessionInvalidate\n"
            + "/monitor/moduleSessionInvalidate\n/common/moduleSessionInvalidate\n/help/moduleSessionInvalidate\n", urls);
        // Each URL is touched from a fresh sign-in, since a touch that answers done ends that
        // session.
        for (String url : urls.split("\n"))
        {
            assertEquals(url, "done", new Browser().login("user1", "user1").get(url));
        }
    }

    @Test
    public void rolesGrantAccessByPrincipalAndBySession() throws Exception
    {
        // Home and NoTab are open to "all"
        assertEquals("Home request=true session=true\nOperations request=true session=true\n"
            + "Administration request=false session=false\nNoTab request=true session=true\n",
            new Browser().login("user1", "user1").get("/console/roles.jsp"));
    }

    @Test
    public void datePatternsPromptsParsingAndFormatting() throws Exception
    {
        // the template prompt and the date pattern are kept apart, whichever is asked first
        assertEquals("dateType=ISO\ntemplateDateFormat=yyyy-mm-dd dateFormat=yyyy-MM-dd\n"
            + "dateTimeFormat=yyyy-MM-dd  HH:mm:ss templateTimeFormat=hh:mm:ss timeFormat=hh:mm:ss\n"
            + "parsed=2024-02-29  13:45:00 date=2024-02-29 time=13:45:00\nlocal=2024-02-29  13:45:00\n"
            + "stripDate=[] stripTime=[]\n",
            new Browser().login("user1", "user1").get("/console/dates.jsp?date=2024-02-29&time=13:45&strip=YYYY-MM-DD"
                + "&stripTime=hh:mm:ss"));
    }

    @Test
    public void cookieHelpersAdjustCookiesAfterLoginAndCloneAForm() throws Exception
    {
        Browser user1 = new Browser().login("user1", "user1");
        // This cookie exists only on the client. After the page runs with adjust=true, the server
        // has removed it and set a user cookie holding the signed-in name, so a later request
        // finds no such cookie.
        user1.cookies.put("authenticating", "set");
        assertEquals("hasCookieWithValue=true hasCookie=true value=set\nadjusted value=[]\nclone=true key=userId",
            user1.get("/console/cookies.jsp?name=authenticating&value=set&adjust=true&key=userId"));
        assertFalse(user1.cookies.containsKey("authenticating"));
        assertEquals("user1", user1.cookies.get("user"));
        assertTrue(user1.get("/console/cookies.jsp?name=authenticating&value=set").startsWith(
            "hasCookieWithValue=false hasCookie=false value=null"));
    }
}
