package com.melreza.asb.web.util;

import com.melreza.acs.security.auth.AuthenticationService;

/**
 * Helper class to obtain the Authentication Service Interface
 */
public class AuthenticationServiceHelper
{
    /** Instance of AuthenticationServiceHelper object */
    private static AuthenticationServiceHelper authenticationHelper = null;

    /** Authentication service object */
    protected AuthenticationService authenticationService = null;

    private AuthenticationServiceHelper()
        throws AuthenticationServiceHelperException
    {
        // Attempt to obtain the default authentication service
        try
        {
            authenticationService = new com.melreza.acs.security.auth.client.AuthenticationService()
                .getDefaultAuthenticationService();
        }
        catch (Exception e)
        {
            // Auth Service failed to load - there is nothing we can do
            throw new AuthenticationServiceHelperException(e);
        }
    }

    public static synchronized AuthenticationServiceHelper getInstance()
        throws AuthenticationServiceHelperException
    {
        if (authenticationHelper == null)
        {
            authenticationHelper = new AuthenticationServiceHelper();
        }
        return authenticationHelper;
    }

    /**
     * Retrieves the Authentication Service Object
     * 
     * @return AuthenticationService object
     */
    public AuthenticationService getAuthenticationService()
    {
        return authenticationService;
    }

}
