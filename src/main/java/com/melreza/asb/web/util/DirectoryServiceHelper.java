package com.melreza.asb.web.util;

import com.melreza.acs.security.directory.DirectoryService;
import com.melreza.acs.security.directory.DirectoryServiceFactory;

/**
 * Helper class to obtain Directory Service Interface
 */
public class DirectoryServiceHelper
{
    /** Instance of DirectoryServiceHelper object */
    private static DirectoryServiceHelper directoryServiceHelper = null;

    /** Directory service object */
    protected DirectoryService directoryService = null;

    private DirectoryServiceHelper()
        throws DirectoryServiceHelperException
    {
        // Attempt to create a directory service implementation
        try
        {
            DirectoryServiceFactory factory = new DirectoryServiceFactory();
            directoryService = factory.getImplementation();
        }
        catch (Exception e)
        {
            // Directory Service failed to load - there is nothing we can do
            throw new DirectoryServiceHelperException(e);
        }
    }

    public static synchronized DirectoryServiceHelper getInstance()
        throws DirectoryServiceHelperException
    {
        if (directoryServiceHelper == null)
        {
            directoryServiceHelper = new DirectoryServiceHelper();
        }
        return directoryServiceHelper;
    }

    /**
     * Retrieves the Directory Service Object
     * 
     * @return DirectoryService object
     */
    public DirectoryService getDirectoryService()
    {
        return directoryService;
    }

}
