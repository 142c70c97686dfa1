package com.melreza.asb.web.util;

/**
 * Defines global constants shared by multiple classes.
 */
public final class Constants
{
    // ---------------------------------------------------------- Global Keys

    /** The name used to refer to an ActionError for a failed operation */
    public static final String FAILURE = "failure";

    /** The name used to refer to an ActionError for a successful operation */
    public static final String SUCCESS = "success";

    /** Key used to store User object against the session */
    public static final String USER_KEY = "user";
    
    /** Cookie key used to denote persistent sessions uses */
    public static final String REMEMBER_ME = "rememberMe";
    
    /** The error key in the session (used in validations) */
    public static final String ERROR_KEY = "ERROR";

    /** Task type global constant */
    public static final String TASK_TYPE_GLOBAL = "global";

    /** Task type local constant */
    public static final String TASK_TYPE_LOCAL = "local";

    /** UTF-8 encoding name */
    public static final String UTF8 = "UTF-8";

    /** Whenever we authenticate we set this as the cookie value.  This way we can
     * test for it and if we see it as the cookie value then we are trying to authenticate. */
    public static final String AUTH_COOKIE = "authenticating";
    
    /** Maximum number of summary items to display in a list. */
    public static final int MAX_SUMMARY_LIST = 3;

    /** Maximum number of summary pages to display. */
    public static final int MAX_SUMMARY_PAGE = 2;

    /**
     * Key used to store the User's associated Roles list in the request
     * scope.
     */
    public static final String USER_ROLES = "userRoles";
    
    /** Key used to store the PrimaryTabData object against the session */
    public static final String PRIMARY_TAB_DATA = "ASB_PRIMARY_TAB";
    
    /** Key used to store the LeftTabData object against the session */
    public static final String LEFT_TAB_DATA = "ASB_LEFT_TAB";
    
    /** Key used to store the HistoryData object against the session */
    public static final String HISTORY_KEY = "ASB_History";
    
    /** Key used to store the WebClient cache object against the session */
    public static final String WEBCLIENT_CACHE_NAME= "WEB_CLIENT_CACHE";
    
    /** Key used to store Help data object */
    public static final String HELP = "HELP";

    /** Key used to store hasAnyRoles to be used by hasAnyRoles Tag */
    public static final String HAS_ANY_ROLES = "HAS_ANY_ROLES";
    
    /** Key used to store hasNoneRoles to be used by hasNoneRoles Tag */
    public static final String HAS_NONE_ROLES = "HAS_NONE_ROLES";
    
    /** Key used to store hasAllRoles to be used by hasAllRoles Tag */
    public static final String HAS_ALL_ROLES = "HAS_ALL_ROLES";
    
    /** Key used to store not HasAllRoles to be used by notHasAllRoles Tag */
    public static final String HAS_NOT_ALL_ROLES = "HAS_NOT_ALL_ROLES";
    
    /** Key for database dead lock */
    public static final String DEAD_LOCK = "DEADLOCK";
    
    /** Key used to store exception trace information */
    public static final String EXCEPTION_TRACE_KEY = "EXCEPTION_TRACE_KEY";
    
    /** HTML Table tristate constants. */
    public static final String TRISTATE_CHECKED = "CHECKED";
    public static final String TRISTATE_INDETERMINATE = "INDETERMINATE";
    public static final String TRISTATE_UNCHECKED = "UNCHECKED";
    public static final int UNCHECKED = 0;
    public static final int INDETERMINATE = 1;
    public static final int CHECKED = 2;
}
