/*
 * Builds one shared helper on first use, taking a WebClientService implementation from
 * WebClientServiceFactory and returning that same implementation from each getWebClientService
 * call.
 */
package com.melreza.asb.web.util;

import com.melreza.acs.web.WebClientService;
import com.melreza.acs.web.WebClientServiceFactory;

public class WebClientServiceHelper 
{
	private static WebClientServiceHelper webClientServiceHelper = null;
    protected WebClientService webClientService = null;
    
    // ---------------------------------------------------------------------
    // Internal Methods
 
    private WebClientServiceHelper() throws WebClientServiceHelperException
    {
    	// A failing factory surfaces as WebClientServiceHelperException; no instance is stored, so
    	// a later getInstance call retries the lookup.
    	try
    	{
    		WebClientServiceFactory factory = new WebClientServiceFactory();
    		this.webClientService = factory.getImplementation();
    	}
    	catch(Exception e)
    	{
          throw new WebClientServiceHelperException( e );
    	}
    }
    
    // ---------------------------------------------------------------------
    // Exposed Methods
    
    public static synchronized WebClientServiceHelper getInstance() throws WebClientServiceHelperException
    {
    	// The synchronized check lets only the first caller construct the helper; later callers
    	// reuse it.
    	if ( webClientServiceHelper == null )
    	{
    		webClientServiceHelper = new WebClientServiceHelper();
    	}
    	return( webClientServiceHelper );
    }
    
    public WebClientService getWebClientService()
    {
    	// return the web client service implementation
    	return( this.webClientService );
    }
}
