package com.melreza.asb.web.util;

import com.melreza.acs.security.directory.AttributeEditStatus;
import com.melreza.acs.security.directory.DirectoryAdminService;
import com.melreza.acs.security.directory.DirectoryAdminServiceFactory;
import com.melreza.acs.security.directory.DirectoryConfiguration;
import com.melreza.asb.web.util.resources.Strings;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * Helper Class for searching users and groups.
 */
public class DirectorySearch
    extends BaseAction {
    /** Action String provided by UI to distinguish between a Set/Search action */
    public static final String SEARCH_ACTION = "Search";

    /** ID String as provided by UI to match a search new / cache object */
    public static final String ID = "ID";

    /** Email string as provided by UI to match a search new / cache object */
    public static final String EMAIL_ADDRESS = "Email Address";

    /** Location String as provided by UI to match a search new / cache object */
    public static final String LOCATION = "Location";

    /**
     * Organization String as provided by UI to match a search new / cache
     * object
     */
    public static final String ORGANIZATION = "Organization";

    /** Constant indicating to searching instance how many results to return */
    public static final int COUNT = 1000;

    /**
     * Constant that would be used as the cacheId while setting / getting data
     * from cache object.
     */
    public static final String USER_KEY = "userKey";

    /**
     * Constant that would be used as the cacheId while setting / getting data
     * from cache object.
     */
    public static final String GROUP_KEY = "groupKey";

    /** First Name as provided by UI to match a search new / cache object */
    public static final String FIRST_NAME = "First Name";

    /** Last Name as provided by UI to match a search new / cache object */
    public static final String LAST_NAME = "Last Name";

    /** Title String as provided by UI to match a search new / cache object */
    public static final String TITLE = "Title";

    /** Name String as provided by UI to match a search new / cache object */
    public static final String NAME = "Name";

    /** From dialog */
    public static final String FROM_DIALOG = "fromDialog";

    /**
     * This is the key for whether the user can modify or view user's
     * attributes, when being searched from the dialog.
     */
    public static final String DIALOG_USER_SEARCHABLE = "DIALOG_USER_SEARCHABLE";

    /**
     * This is the key for whether the group can be modify or view its
     * attributes, when being searched from the dialog.
     */
    public static final String DIALOG_GROUP_SEARCHABLE = "DIALOG_GROUP_SEARCHABLE";

    /** This is the key for the request scoped attribute */
    public static final String DIALOG_IS_USER_SEARCHABLE = "dialogIsUserSearchable";

    /** This is the key for the request scoped attribute */
    public static final String DIALOG_IS_GROUP_SEARCHABLE = "dialogIsGroupSearchable";

    /** This is the key for whether the user can be modify or view user's attributes */
    public static final String USER_SEARCHABLE = "USER_SEARCHABLE";
    
    /** This is the key for the request scoped attribute */
    public static final String IS_USER_SEARCHABLE = "isUserSearchable";
    
    /** This is the key for whether the group can be modify or view group attributes */
    public static final String GROUP_SEARCHABLE = "GROUP_SEARCHABLE";

    /** This is the key for the request scoped attribute */
    public static final String IS_GROUP_SEARCHABLE = "isGroupSearchable";

    /** Public constructor */
    public DirectorySearch() {
        super();
    }

    /** Used when performing a user search from request parameters */
    public void userSearch(HttpServletRequest request, String[] roleId, boolean fromDialog) throws Exception
    {
        String lastName = request.getParameter("lastName");
        String firstName = request.getParameter("firstName");
        String id = request.getParameter("id");
        String title = request.getParameter("title");
        String location = request.getParameter("location");
        String emailAddress = request.getParameter("emailAddress");
        String fromSearchTab = request.getParameter("fromSearchTab");
        userSearch(request, lastName, firstName, id, title,
            location, emailAddress, fromSearchTab, roleId, fromDialog);
    }

    /** Used when performing a user search with explicit criteria */
    public void userSearch(HttpServletRequest request, String lastName, String firstName,
        String id, String title, String location, String emailAddress, String fromSearchTab,
        String[] roleId, boolean fromDialog) throws Exception
    {
        if(fromDialog)
        {
            fromSearchTab = FROM_DIALOG;
        }

        if (lastName == null || (lastName != null && lastName.equals("")))
        {
            lastName = "*";
        }

        if (firstName == null || (firstName != null && firstName.equals("")))
        {
            firstName = "*";
        }

        if (id == null || (id != null && id.equals("")))
        {
            id = "*";
        }

        if (emailAddress == null || (emailAddress != null && emailAddress.equals("")))
        {
            emailAddress = "*";
        }

        if (location == null || (location != null && location.equals("")))
        {
            location = "*";
        }

        if (title == null || (title != null && title.equals("")))
        {
            title = "*";
        }

        if (lastName.indexOf('*') == -1)
        {
            lastName += '*';
        }

        if (firstName.indexOf('*') == -1)
        {
            firstName += '*';
        }

        if (id.indexOf('*') == -1)
        {
            id += '*';
        }

        if (emailAddress.indexOf('*') == -1)
        {
            emailAddress += '*';
        }

        if (location.indexOf('*') == -1)
        {
            location += '*';
        }

        if (title.indexOf('*') == -1)
        {
            title += '*';
        }

        log.debug(Strings.D_MSG, "User Search:");
        log.debug(Strings.D_MSG, "ID = " + id);
        log.debug(Strings.D_MSG, "First Name = " + firstName);
        log.debug(Strings.D_MSG, "Last Name = " + lastName);
        log.debug(Strings.D_MSG, "Email Address = " + emailAddress);
        log.debug(Strings.D_MSG, "Location = " + location);
        log.debug(Strings.D_MSG, "Title = " + title);

        if (roleId != null)
        {
            for (int i = 0; i < roleId.length; i++)
            {
                log.debug(Strings.D_MSG, "Role ID[" + i + "] = " + roleId[i]);
            }
        }

        log.debug(Strings.D_MSG, "fromSearchTab = " + fromSearchTab);

        // Create new cache

        WebClientBean wcb = new WebClientBean();
        Hashtable ht = new Hashtable();
        ht.put("lastName", lastName);
        ht.put("firstName", firstName);
        ht.put("id", id);
        ht.put("title", title);
        ht.put("location", location);
        ht.put("emailAddress", emailAddress);
        if (roleId != null) ht.put("roleId", roleId);
        ht.put("fromSearchTab", fromSearchTab == null ? "" : fromSearchTab);
        CacheObject cacheObject = new CacheObject(ht);

        wcb.putCachedObject(request, USER_KEY, cacheObject);
    }

    /** Used when performing a group search from request parameters */
    public void groupSearch(HttpServletRequest request, String[] roleId, boolean fromDialog)
        throws Exception
    {
        String id = request.getParameter("id");
        String name = request.getParameter("name");
        String emailAddress = request.getParameter("emailAddress");
        String location = request.getParameter("location");
        String organization = request.getParameter("organization");
        String fromSearchTab = request.getParameter("fromSearchTab");
        groupSearch(request, id, name, emailAddress, location, organization, fromSearchTab, roleId,
            fromDialog);
    }

    /** Used when performing a group search with explicit criteria */
    public void groupSearch(HttpServletRequest request, String id, String name, String emailAddress,
        String location, String organization, String fromSearchTab, String[] roleId, boolean fromDialog)
        throws Exception
    {
        if(fromDialog)
        {
            fromSearchTab = FROM_DIALOG;
        }
        
        if (id == null || (id != null && id.equals("")))
        {
            id = "*";
        }
        if (name == null || (name != null && name.equals("")))
        {
            name = "*";
        }
        if (emailAddress == null || (emailAddress != null && emailAddress.equals("")))
        {
            emailAddress = "*";
        }
        if (location == null || (location != null && location.equals("")))
        {
            location = "*";
        }
        if (organization == null || (organization != null && organization.equals("")))
        {
            organization = "*";
        }

        if (id.indexOf('*') == -1)
        {
            id += '*';
        }
        if (name.indexOf('*') == -1)
        {
            name += '*';
        }
        if (emailAddress.indexOf('*') == -1)
        {
            emailAddress += '*';
        }
        if (location.indexOf('*') == -1)
        {
            location += '*';
        }
        if (organization.indexOf('*') == -1)
        {
            organization += '*';
        }

        log.debug(Strings.D_MSG, "Group Search:");
        log.debug(Strings.D_MSG, "ID = " + id);
        log.debug(Strings.D_MSG, "Name = " + name);
        log.debug(Strings.D_MSG, "Email Address = " + emailAddress);
        log.debug(Strings.D_MSG, "Location = " + location);
        log.debug(Strings.D_MSG, "Organization = " + organization);

        if (roleId != null)
        {
            for (int i = 0; i < roleId.length; i++)
            {
                log.debug(Strings.D_MSG, "Role ID[" + i + "] = " + roleId[i]);
            }
        }

        log.debug(Strings.D_MSG, "fromSearchTab = " + fromSearchTab);

        // Setup cache
        WebClientBean wcb = new WebClientBean();
        Hashtable ht = new Hashtable();
        ht.put("name", name);
        ht.put("id", id);
        ht.put("organization", organization);
        ht.put("location", location);
        ht.put("emailAddress", emailAddress);
        if (roleId != null) ht.put("roleId", roleId);
        ht.put("fromSearchTab", fromSearchTab == null ? "" : fromSearchTab);
        CacheObject cacheObject = new CacheObject(ht);

        wcb.putCachedObject(request, GROUP_KEY, cacheObject);
    }

    /**
     * Get the DirectoryAdminService.
     * 
     * @return DirectoryAdminService
     */
    private DirectoryAdminService getDirectoryAdminService() {
        DirectoryAdminServiceFactory directoryAdminServiceFactory = null;

        try {
            directoryAdminServiceFactory = new DirectoryAdminServiceFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return directoryAdminServiceFactory.getImplementation();
    }

    /**
     * This method is used to find out which attributes are searchable,
     * caching the result and exposing it as the request attribute "ht".
     * 
     * @param request The HTTP Request
     * @param cacheObjKey The key used to store data into cache
     * @param userOrGroup Either "USER_SEARCHABLE" or "GROUP_SEARCHABLE"
     * @throws Exception if the directory configuration cannot be read
     */
    protected void getSearchableInfo(HttpServletRequest request, String cacheObjKey, String userOrGroup)
        throws Exception
    {
        Hashtable ht = null;

        WebClientBean webClientBean = new WebClientBean();
        CacheObject cacheObject = webClientBean.getCachedObject(request, cacheObjKey);
        if (cacheObject != null)
        {
            ht = (Hashtable) cacheObject.getObject();
        } 
        else
        {
            DirectoryAdminService directoryAdminService = getDirectoryAdminService();
            DirectoryConfiguration directoryConfiguration = directoryAdminService
                .getDirectoryConfiguration();
            AttributeEditStatus[] attributeEditStatus = directoryConfiguration
                .getUserAttributesEditableStatus();
            
            // Create a new hashtable
            ht = new Hashtable();

            // Without attribute status everything is treated as searchable
            if(attributeEditStatus == null)
            {
                ht.put(userOrGroup, new Boolean(true));
            }
            else
            {
                for (int i = 0; i < attributeEditStatus.length; i++)
                {
                    String name = attributeEditStatus[i].getName();
                    boolean searchable = attributeEditStatus[i].getIsSearchable();
                    ht.put(name, new Boolean(searchable));
                }
            }

            // Create cache object
            cacheObject = new CacheObject(ht);
            webClientBean.putCachedObject(request, cacheObjKey, cacheObject);
        }

        request.setAttribute("ht", ht);
    }


    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    /** 
     * Replace '&' with '&amp;' and the following characters as well.
     * -------------
     * '   &apos;
     * >   &gt;
     * <   &lt;
     * "   &quot;
     * -------------
     */
    protected static String replaceXMLStrings(String string)
    {
        if(string == null)
        {
            return "";
        }
        
        if ( string.indexOf('&') != -1 )
        {
            string = string.replaceAll("&", "&amp;");
        }
        if ( string.indexOf('\'') != -1 )
        {
            string = string.replaceAll("'", "&apos;");
        }
        if ( string.indexOf('>') != -1 )
        {
            string = string.replaceAll(">", "&gt;");
        }
        if ( string.indexOf('<') != -1 )
        {
            string = string.replaceAll("<", "&lt;");
        }
        if ( string.indexOf('"') != -1 )
        {
            string = string.replaceAll("\"", "&quot;");
        }
        
        return string;
    }

} // End DirectorySearch
