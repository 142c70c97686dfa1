package com.melreza.asb.web.util;

import java.lang.reflect.Field;

/**
 * Takes platform services down, or back up, for a test: the stand-in factories fail for the
 * services named in the setting services.unavailable, and the project's service helpers, which
 * keep their service once found, are dropped so that they ask the factories again.
 */
public final class ServiceOutage
{
    private static final String[] HELPERS = { "AuthenticationServiceHelper.authenticationHelper",
        "SessionServiceHelper.sessionHelper", "DirectoryServiceHelper.directoryServiceHelper",
        "WebAdminServiceHelper.webAdminServiceHelper", "WebClientServiceHelper.webClientServiceHelper" };

    private ServiceOutage()
    {
    }

    /** Services down, e.g. "authentication,session"; null brings all back up. */
    public static void down(String services) throws Exception
    {
        if (services == null)
        {
            System.clearProperty("services.unavailable");
        }
        else
        {
            System.setProperty("services.unavailable", services);
        }
        for (String helper : HELPERS)
        {
            Field field = Class.forName("com.melreza.asb.web.util." + helper.split("\\.")[0])
                    .getDeclaredField(helper.split("\\.")[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
