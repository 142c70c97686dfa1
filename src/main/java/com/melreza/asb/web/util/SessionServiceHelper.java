package com.melreza.asb.web.util;

import com.melreza.acs.security.auth.SessionService;
import com.melreza.acs.security.auth.SessionServiceFactory;

/**
 *  This class provides the helper functions for accessing a
 *  session service instance of the correct type given the current
 *  configuration. 
 */
public class SessionServiceHelper {
    
    private static SessionServiceHelper sessionHelper = null;

    /**
     * The client access reference to session services.
     */
    protected SessionService sessionService = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private SessionServiceHelper() throws SessionServiceHelperException
    {
        SessionServiceFactory factory;

        try
        {
            factory = new SessionServiceFactory();
            sessionService = factory.getImplementation();
        }
        catch (Exception e)
        {
            // Any failure creating the factory or obtaining the implementation is wrapped, so
            // callers see only SessionServiceHelperException.
            throw new SessionServiceHelperException(e);
        }
    }

    /**
     * Retrieves the one and only instance of the SessionServiceHelper classs
     * 
     * @return the SessionServiceHelper instance
     * @throws SessionServiceHelperException
     */
    public static synchronized SessionServiceHelper getInstance() throws SessionServiceHelperException
    {
        // Created on first call. If construction throws, the field stays null and the next call
        // tries again.
        if (sessionHelper == null)
        {
            sessionHelper = new SessionServiceHelper();
        }
        return sessionHelper;
    }

    /**
     * Get the SessionService instance
     * 
     * @return the SessionService instance
     */
    public SessionService getSessionService()
    {
        return sessionService;
    }


}
