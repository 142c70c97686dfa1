/*
 * Builds one shared helper on first use, taking a WebAdminService implementation from
 * WebAdminServiceFactory and handing that same implementation to every later caller of
 * getWebAdminService.
 */
package com.melreza.asb.web.util;

import com.melreza.acs.web.WebAdminService;
import com.melreza.acs.web.WebAdminServiceFactory;

public class WebAdminServiceHelper 
{
	private static WebAdminServiceHelper webAdminServiceHelper = null;
    protected WebAdminService webAdminService = null;
    
    // ---------------------------------------------------------------------
    // Internal Methods
 
    private WebAdminServiceHelper() throws WebAdminServiceHelperException
    {
    	// Any factory failure is rethrown as WebAdminServiceHelperException, so the static field
    	// stays null and the next getInstance call tries again.
    	try
    	{
    		WebAdminServiceFactory factory = new WebAdminServiceFactory();
    		this.webAdminService = factory.getImplementation();
    	}
    	catch(Exception e)
    	{
          throw new WebAdminServiceHelperException( e );
    	}
    }
    
    
    // ---------------------------------------------------------------------
    // Exposed Methods
    
    public static synchronized WebAdminServiceHelper getInstance() throws WebAdminServiceHelperException
    {
    	// Because the method is synchronized, two threads making the first call cannot both build
    	// a helper.
    	if ( webAdminServiceHelper == null )
    	{
    		webAdminServiceHelper = new WebAdminServiceHelper();
    	}
    	return( webAdminServiceHelper );
    }
    
    public WebAdminService getWebAdminService()
    {
    	// return the web adminstration service implementation
    	return( this.webAdminService );
    }
}
