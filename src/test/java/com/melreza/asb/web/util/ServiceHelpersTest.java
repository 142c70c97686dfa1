/*
 * Checks the five service helper singletons. Each one gives a non-null service. When ServiceOutage
 * marks every service down and drops the cached helpers, each getInstance throws an exception
 * whose message is that helper's own resource text. The @After method lifts the outage so later
 * tests, which share the static helpers and the system property, find their services again.
 */
package com.melreza.asb.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

import com.melreza.asb.web.util.resources.Strings;

public class ServiceHelpersTest
{
    @After
    public void restore() throws Exception
    {
        // null clears the outage setting and drops the cached helpers, so the next getInstance
        // looks its service up afresh.
        ServiceOutage.down(null);
    }

    @Test
    public void eachHelperGivesItsService() throws Exception
    {
        assertNotNull(AuthenticationServiceHelper.getInstance().getAuthenticationService());
        assertNotNull(SessionServiceHelper.getInstance().getSessionService());
        assertNotNull(WebAdminServiceHelper.getInstance().getWebAdminService());
        assertNotNull(WebClientServiceHelper.getInstance().getWebClientService());
        assertNotNull(DirectoryServiceHelper.getInstance().getDirectoryService());
    }

    /**
     * fail throws an AssertionError, which is an Error rather than an Exception, so a call that
     * returns normally escapes the catch and fails the test.
     */
    private static void assertFailsWith(String text, Callable<?> call)
    {
        try
        {
            call.call();
            fail(text);
        }
        catch (Exception e)
        {
            assertEquals(text, e.getMessage());
        }
    }

    @Test
    public void aFailingFactoryGivesTheHelpersException() throws Exception
    {
        // All five helpers are named in one comma-separated list, the form ServiceOutage.down
        // takes.
        ServiceOutage.down("authentication,session,webadmin,webclient,directory");
        assertFailsWith(Strings.E_EXCEPTION_AUTHENTICATION_SERVICE_HELPER.getText(), AuthenticationServiceHelper::getInstance);
        assertFailsWith(Strings.E_EXCEPTION_SESSION_SERVICE_HELPER.getText(), SessionServiceHelper::getInstance);
        assertFailsWith(Strings.E_EXCEPTION_WEBADMIN_SERVICE_HELPER.getText(), WebAdminServiceHelper::getInstance);
        assertFailsWith(Strings.E_EXCEPTION_WEBCLIENT_SERVICE_HELPER.getText(), WebClientServiceHelper::getInstance);
        assertFailsWith(Strings.E_EXCEPTION_DIRECTORY_SERVICE_HELPER.getText(), DirectoryServiceHelper::getInstance);
    }
}
