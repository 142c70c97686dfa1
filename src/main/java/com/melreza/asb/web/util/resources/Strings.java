package com.melreza.asb.web.util.resources;

import com.melreza.asb.util.format.DebugMessage;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.InfoMessage;
import com.melreza.asb.util.format.ResourceAccessor;
import com.melreza.asb.util.format.TextResource;

/**
 * Holds the message and text constants for the web utilities, all taken from the shared
 * "StringData" bundle. Java initializes static fields in the order they are written, so BUNDLE has
 * to stay the first static field. Any constant moved above it would call a method on a still-null
 * BUNDLE, and class initialization would fail with an ExceptionInInitializerError. Error, info and
 * debug messages are all tied to Constants.WEB_UTIL_LOG_CATEGORY. Text resources and plain strings
 * take no category.
 */
public class Strings extends ResourceAccessor
{
   /**
    * Static resource bundle
    */
   private static final Strings BUNDLE = new Strings( "StringData" );

   /**
    * Passes the bundle name straight to ResourceAccessor. An instance built here with another name
    * changes none of the constants in this class, since they all come from the static "StringData"
    * instance.
    */
   public Strings( String bundleName )
   {
      super( bundleName );
   }

   /**
    * <ul>
    * <li>Raised when: getting an attribute in dynamic pageable list.</li>
    * <li>User Action: verify tag usage, example see showSearchResults.jsp in utilities project</li>
    * </ul>
    */
   public static final ErrorMessage E_ATTRIBUTE_VALUE_NOT_DEFINED =
      BUNDLE.getError(
         "error.dynamicPageableListTag.attributeValueNotDefined",
         Constants.WEB_UTIL_LOG_CATEGORY );

   /**
    * <ul>
    * <li>Raised when: getting table dynamic table.</li>
    * <li>User Action: report to support.</li>
    * </ul>
    */
   public static final ErrorMessage E_DATA_AND_WIDTH_MISMATCHED =
      BUNDLE.getError(
         "error.generic.table.dataAndWidthMismatched",
         Constants.WEB_UTIL_LOG_CATEGORY );


   /**
    * <ul>
    * <li>Raised when: getting a session service</li>
    * </ul>
   */
   public static final ErrorMessage E_EXCEPTION_SESSION_SERVICE_HELPER =
      BUNDLE.getError(
         "error.sessionServiceHelper",
         Constants.WEB_UTIL_LOG_CATEGORY );

   /**
    * <ul>
    * <li>Raised when: getting an authentication service</li>
    * </ul>
   */
   public static final ErrorMessage E_EXCEPTION_AUTHENTICATION_SERVICE_HELPER =
      BUNDLE.getError(
         "error.authenticationServiceHelper",
         Constants.WEB_UTIL_LOG_CATEGORY );

     /**
     * <ul>
     * <li>Raised when: getting a web admin service</li>
     * </ul>
    */
    public static final ErrorMessage E_EXCEPTION_WEBADMIN_SERVICE_HELPER =
       BUNDLE.getError(
          "error.webAdminServiceHelper",
          Constants.WEB_UTIL_LOG_CATEGORY );

   /**
    * <ul>
    * <li>Raised when: getting a webclient service</li>
    * </ul>
    */
   public static final ErrorMessage E_EXCEPTION_WEBCLIENT_SERVICE_HELPER =
      BUNDLE.getError(
         "error.webClientServiceHelper",
         Constants.WEB_UTIL_LOG_CATEGORY );


   /**
    * <ul>
    * <li>Raised when: getting a directory service</li>
    * </ul>
    */
   public static final ErrorMessage E_EXCEPTION_DIRECTORY_SERVICE_HELPER =
      BUNDLE.getError(
         "error.directoryServiceHelper",
         Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
      * <li>Raised when:loginTag class unable to check the WebUser roles.</li>
      * </ul>
      */
    public static final ErrorMessage E_FAILED_TO_CHECK_USER_ROLES =
      BUNDLE.getError(
         "error.asbWebUtils.failedToCheckUserRoles",
         Constants.WEB_UTIL_LOG_CATEGORY );

    /**<ul>
      * <li>Raised when:loginTag class fails to get the html content that is needed to display the login page.</li>
      * </ul>
      */
    public static final ErrorMessage E_FAILED_TO_GET_HTML_CONTENTS =
      BUNDLE.getError(
         "error.webClientBean.failedToGetHtmlContents",
         Constants.WEB_UTIL_LOG_CATEGORY );

    /**<ul>
      * <li>Raised when:loginTag class fails to get the default tab from any of the 4 webclients in the web client service.</li>
      * </ul>
      */
    public static final ErrorMessage E_FAILED_TO_GET_DEFAULT_TAB =
      BUNDLE.getError(
         "error.webClientBean.failedToGetDefaultTab",
         Constants.WEB_UTIL_LOG_CATEGORY );

    /**<ul>
      * <li>Raised when:loginTag class fails to get the user session.</li>
      * </ul>
      */
    public static final ErrorMessage E_FAILED_TO_GET_USER_SESSION =
      BUNDLE.getError(
         "error.webClientBean.failedToGetUserSession",
         Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when:loginTag class fails to get the custom tab from any of the 4 webclients in the web client service.</li>
     * </ul>
     */
   public static final ErrorMessage E_FAILED_TO_GET_CUSTOM_TAB =
     BUNDLE.getError(
        "error.webClientBean.failedToGetCustomTab",
        Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when:loginTag class fails to get the search tab from any of the 4 webclients in the web client service.</li>
     * </ul>
     */
   public static final ErrorMessage E_FAILED_TO_GET_SEARCH_TAB =
     BUNDLE.getError(
        "error.webClientBean.failedToGetSearchTab",
        Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when:loginTag class fails to get the primary tabs from any of the 4 webclients in the web client service.</li>
     * </ul>
     */
   public static final ErrorMessage E_FAILED_TO_GET_PRIMARY_TABS =
     BUNDLE.getError(
        "error.webClientBean.failedToGetPrimaryTabs",
        Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when:loginTag class fails to generate a javascript based menu.</li>
     * </ul>
     */
   public static final ErrorMessage E_FAILED_TO_GENERATE_JAVASCRIPT_MENU =
     BUNDLE.getError(
        "error.webClientBean.failedToGenerateJSMenu",
        Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
          * <li>Raised when:loginTag class fails to get the left pane tabs from any of the 4 webclients in the web client service.</li>
          * </ul>
          */
        public static final ErrorMessage E_FAILED_TO_GET_LEFT_PANE =
          BUNDLE.getError(
             "error.webClientBean.failedToGetLeftPaneTabs",
             Constants.WEB_UTIL_LOG_CATEGORY );

       /**<ul>
              * <li>Raised when:loginTag class fails to get the summary pane list from any of the 4 webclients in the web client service.</li>
              * </ul>
              */
   public static final ErrorMessage E_FAILED_TO_GET_SUMMARY_LIST =
        BUNDLE.getError(
        "error.webClientBean.failedToGetSummaryList",
        Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
              * <li>Raised when:loginTag class fails to get the summary pane primary page from any of the 4 webclients in the web client service.</li>
              * </ul>
              */
   public static final ErrorMessage E_FAILED_TO_GET_SUMMARY_PAGES =
        BUNDLE.getError(
        "error.webClientBean.failedToGetSummaryPages",
        Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
           * <li>Raised when:loginTag class fails to get the user summary pane list from any of the 4 webclients in the web client service.</li>
           * </ul>
           */
    public static final ErrorMessage E_FAILED_TO_GET_USER_SUMMARY_LIST =
     BUNDLE.getError(
     "error.webClientBean.failedToGetUserSummaryList",
     Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
           * <li>Raised when:loginTag class fails to get the user summary pane primary page from any of the 4 webclients in the web client service.</li>
           * </ul>
           */
    public static final ErrorMessage E_FAILED_TO_GET_USER_SUMMARY_PAGES =
     BUNDLE.getError(
     "error.webClientBean.failedToGetUserSummaryPages",
     Constants.WEB_UTIL_LOG_CATEGORY );

    /**<ul>
          * <li>Raised when:asbWebUtils fails to get the user roles.</li>
          * </ul>
          */
       public static final ErrorMessage E_FAILED_TO_GET_USER_ROLES =
         BUNDLE.getError(
            "error.asbWebUtils.failedToGetUserRoles",
            Constants.WEB_UTIL_LOG_CATEGORY );

       /**<ul>
         * <li>Raised when:itemPickerTag class unable to get the lis of tasks and organizations to fill the drop down box for the Browse With My web client.</li>
         * </ul>
         */
      public static final ErrorMessage E_FAILED_TO_GET_TASKS =
        BUNDLE.getError(
           "error.itemPickerBean.failedToGetTasks",
           Constants.WEB_UTIL_LOG_CATEGORY );

     /**<ul>
           * <li>Raised when:itemPickerTag class unable to get the description for the directory object.</li>
           * </ul>
           */
        public static final ErrorMessage E_FAILED_TO_GET_ITEM_DESCRIPTION =
          BUNDLE.getError(
             "error.itemPickerBean.failedToGetItemDescription",
             Constants.WEB_UTIL_LOG_CATEGORY );



   /**<ul>
     * <li>Raised when: custom tag checkAuthorizationTag fails to redirect a page using response.sendRedirect</li>
     * </ul>
     */
    public static final ErrorMessage E_FAILED_TO_REDIRECT_PAGE =
     BUNDLE.getError(
        "error.checkAuthorizationTag.failedToRedirectPage",
        Constants.WEB_UTIL_LOG_CATEGORY );

    /**<ul>
      * <li>Raised when: The loginTag failed to set the information about the summary pane lists based on the session user.</li>
      * </ul>
      */
     public static final ErrorMessage E_FAILED_TO_SET_SUMMARY_LIST =
       BUNDLE.getError(
          "error.webClientBean.failedToSetSummaryList",
          Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when: The loginTag failed to set the information about the summary pane pages based on the session user.</li>
     * </ul>
     */
    public static final ErrorMessage E_FAILED_TO_SET_SUMMARY_PAGES =
      BUNDLE.getError(
         "error.webClientBean.failedToSetSummaryPages",
         Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when:The summary list has invalid contents.</li>
     * </ul>
     */
    public static final ErrorMessage E_INVALID_SUMMARY_LIST_CONTENTS =
      BUNDLE.getError(
         "error.summaryListTag.invalidSummaryListContents",
         Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
      * <li>Raised when: There is no group id or user name in the users request..</li>
      * </ul>
      */
   public static final ErrorMessage E_FINDING_GROUP_OR_USER_NAME =
      BUNDLE.getError( "error.finding.group.or.user.name", Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when: table header and data mismatch.</li>
     * </ul>
     */
    public static final ErrorMessage E_HEADER_AND_DATA_MISMATCHED =
      BUNDLE.getError(
         "error.generic.table.headerAndDataMismatched",
         Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when: table header and width mismatch.</li>
     * </ul>
     */
    public static final ErrorMessage E_HEADER_AND_WIDTH_MISMATCHED =
      BUNDLE.getError(
         "error.generic.table.headerAndWidthMismatched",
         Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when:The search result content is invalid.</li>
     * </ul>
     */
    public static final ErrorMessage E_INVALID_SEARCH_RESULT_CONTENTS =
      BUNDLE.getError(
         "error.dynamicPageableListTag.invalidSearchResultContents",
         Constants.WEB_UTIL_LOG_CATEGORY );

    /**<ul>
       * <li>Raised when: there is no column data in a dynamic pageable list.</li>
       * <li>User Action: verify tag usage, example see showSearchResults.jsp in utilities project</li>
       * </ul>
       */
    public static final ErrorMessage E_NO_COLUMN_DATA =
     BUNDLE.getError(
        "error.dynamicPageableListTag.noColumnData",
        Constants.WEB_UTIL_LOG_CATEGORY );

    /**<ul>
      * <li>Raised when: there are no directory services available.</li>
      * <li>User Action: verify the initialization of the server.</li>
      * </ul>
      */
    public static final ErrorMessage E_NO_DIRECTORY_SERVICE =
      BUNDLE.getError(
         "error.no.directory.service",
         Constants.WEB_UTIL_LOG_CATEGORY );

      /**<ul>
        * <li>Raised when: there are no available rows to display.</li>
        * <li>User Action: Check backend and source data</li>
        * </ul>
        */
    public static final ErrorMessage E_NO_RESULTS =
      BUNDLE.getError(
         "error.dynamicPageableListTag.noResults",
         Constants.WEB_UTIL_LOG_CATEGORY );


   /**<ul>
     * <li>Raised when: there are no authentication services available.</li>
     * <li>User Action: verify the initialization of the server.</li>
     * </ul>
     */
    public static final ErrorMessage E_NO_SESSION_SERVICE =
     BUNDLE.getError(
        "error.no.authentication.service",
        Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
        * <li>Raised when: there are no webclient services available.</li>
        * <li>User Action: verify the initialization of the server.</li>
        * </ul>
        */
       public static final ErrorMessage E_NO_WEBCLIENT_SERVICE =
        BUNDLE.getError(
           "error.no.web.client.service",
           Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when: session services is not available.</li>
     * <li>User Action: re-login.</li>
     * </ul>
     */
    public static final ErrorMessage E_SESSION_SERVICE_NOT_AVAIL =
     BUNDLE.getError(
        "error.service.not.available",
        Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when: the old password is used.</li>
     * <li>User Action: user should use a new unique password.</li>
     * </ul>
     */
    public static final ErrorMessage E_OLD_PASSWORD =
     BUNDLE.getError(
        "error.old.password",
        Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when: session is expired.</li>
     * <li>User Action: user should re-login. </li>
     * </ul>
     */
    public static final ErrorMessage E_SESSION_EXPIRED =
     BUNDLE.getError(
        "error.session.expired",
        Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when: an unknown element appears in dynamic pageable list.</li>
     * <li>User Action: verify tag usage, example see showSearchResults.jsp in utilities project</li>
     * </ul>
     */
    public static final ErrorMessage E_UNKNOWN_ELEMENT =
     BUNDLE.getError(
        "error.dynamicPageableListTag.unknownElement",
        Constants.WEB_UTIL_LOG_CATEGORY );

    /**<ul>
     * <li>Raised when: errors writing html output.</li>
     * <li>User Action: verify custom tag used on jsp page</li>
     * </ul>
     */
    public static final ErrorMessage E_UNABLE_TO_WRITE_OUTPUT =
     BUNDLE.getError(
        "error.generic.unableToWriteOuput",
        Constants.WEB_UTIL_LOG_CATEGORY );

    /**<ul>
     * <li>Raised when: summary multipage tag fails to obtain the target of the links on the bottom of the summary pane list.</li>
     * </ul>
     */
    public static final ErrorMessage E_MISSING_TARGET =
     BUNDLE.getError(
        "error.summaryListTag.missingTarget",
        Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when: error in getting cache</li>
     * </ul>
     */
    public static final ErrorMessage E_NULL_CACHE =
     BUNDLE.getError(
        "error.webClientBean.cache.is.null",
        Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
     * <li>Raised when: exception occurred trying to create the cache</li>
     * </ul>
     */
    public static final ErrorMessage E_CREATE_CACHE_EXCEPTION =
     BUNDLE.getError(
        "error.webClientBean.create.cache.exception",
        Constants.WEB_UTIL_LOG_CATEGORY );

    public static final ErrorMessage E_UNEXPECTED_EXCEPTION =
     BUNDLE.getError(
        "error.unexpected.exception",
        Constants.WEB_UTIL_LOG_CATEGORY );

    /**<ul>
         * <li>Raised when: user using invalid browser.</li>
         * <li>User Action: please use minimum 6 version browser.</li>
         * </ul>
         */
     public static final ErrorMessage E_INVALID_BROWSER =
         BUNDLE.getError(
             "error.invalidBrowser",
             Constants.WEB_UTIL_LOG_CATEGORY );

    /**<ul>
           * <li>Raised when: user clicks on Close tab explicitly.</li>
           * <li>User Action: please click on OK button to confirm.</li>
           * </ul>
           */
       public static final ErrorMessage E_TABCLOSE_CONFIRM_MESSAGE =
           BUNDLE.getError(
               "error.javascript.tabCloseConfirmMessage",
               Constants.WEB_UTIL_LOG_CATEGORY );

   /**<ul>
           * <li>Raised when: Database deadlocks are occurring.</li>
           * <li>User Action: Please click return to continue.</li>
           * </ul>
           */
       public static final ErrorMessage E_DEADLOCK_EXCEPTION =
           BUNDLE.getError(
               "error.deadlock.exception",
               Constants.WEB_UTIL_LOG_CATEGORY );

    /**<ul>
	 * <li>Raised when: Invalid data from source</li>
	 * <li>User Action: Please check backend</li>
	 * </ul>
	 */
    public static final ErrorMessage E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE =
        BUNDLE.getError( "error.generic.invalidTableDataFromSource",
            Constants.WEB_UTIL_LOG_CATEGORY );

    /**<ul>
	 * <li>Raised when: Unable to update table</li>
	 * <li>User Action: Please check backend</li>
	 * </ul>
	 */
    public static final ErrorMessage E_UNABLE_UPDATE_TABLE =
        BUNDLE.getError("error.generic.table.unableToUpdate",
            Constants.WEB_UTIL_LOG_CATEGORY );

   /**
    * <ul>
    * <li>Raised when: User login failed due to IP mismatch.</li>
    * <li>User Action: Check backend</li>
    * </ul>
    */
   public static final ErrorMessage E_IPMisMatch =
       BUNDLE.getError( "error.IPMisMatch", Constants.WEB_UTIL_LOG_CATEGORY );
    /**<ul>
     * <li>info when: no item header is given to pageable list</li>
     * <li>this is ok and will not cause difficulty</li>
     * </ul>
     */
    public static final InfoMessage I_PAGEABLE_LIST_TAG_NO_ITEM_HEADER =
     BUNDLE.getInfo(
        "info.pageableListTag.noItemHeader",
        Constants.WEB_UTIL_LOG_CATEGORY );

    /**
     * The items display header is read from two separate keys, itemsDisplayHeader1 and
     * itemsDisplayHeader2, so each part is translated on its own.
     */
    public static final InfoMessage I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER1 =
     BUNDLE.getInfo(
        "info.pageableListTag.itemsDisplayHeader1",
        Constants.WEB_UTIL_LOG_CATEGORY );

    public static final InfoMessage I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER2 =
     BUNDLE.getInfo(
        "info.pageableListTag.itemsDisplayHeader2",
        Constants.WEB_UTIL_LOG_CATEGORY );

    public static final InfoMessage I_PAGEABLE_LIST_TAG_DEFAULT_ITEM_PER_PAGE =
     BUNDLE.getInfo(
        "info.pageableListTag.defaultItemPerPage",
        Constants.WEB_UTIL_LOG_CATEGORY );

     /**
      * Obtained through getInfo, so this is an InfoMessage like the entries around it, whatever
      * its D_ prefix.
      */
     public static final InfoMessage D_PARSING_RESULTS =
      BUNDLE.getInfo(
         "info.dynamicPageableListTag.parsingResults",
         Constants.WEB_UTIL_LOG_CATEGORY );

    public static final InfoMessage I_PAGEABLE_LIST_TAG_NO_DATA =
     BUNDLE.getInfo(
         "info.pageableListTag.noData",
         Constants.WEB_UTIL_LOG_CATEGORY );

    public static final InfoMessage I_PICKERLIST_BUTTON_REMOVE =
     BUNDLE.getInfo(
         "info.pickerList.button.remove",
         Constants.WEB_UTIL_LOG_CATEGORY );

    /**
     * Reads "info.control.calendar.dateType" as an InfoMessage. CALENDAR_DATETYPE further down
     * reads the different key "javascript.calendar.dateType" as a TextResource, so the two are
     * edited separately in the bundle.
     */
    public static final InfoMessage I_CALENDAR_DATE_TYPE =
     BUNDLE.getInfo(
         "info.control.calendar.dateType",
         Constants.WEB_UTIL_LOG_CATEGORY );
   /**
    * <ul>
    * <li>Debug message to display the request url used to access the jsp where the back button is
    * injected.</li>
    * </ul>
    */
   public static final DebugMessage D_REQUEST_URL =
      BUNDLE.getDebug( "debug.request.url", Constants.WEB_UTIL_LOG_CATEGORY );

   /**
    * <ul>
    * <li>This is for Log the remember me cookie value.</li>
    * </ul>
    */
   public static final DebugMessage D_REMEMBER_ME =
      BUNDLE.getDebug( "debug.remember.me", Constants.WEB_UTIL_LOG_CATEGORY );

   /**
    * <ul>
    * <li>Log the circumstances of a failed user login when setHeader is called in the authTag.</li>
    * </ul>
    */
   public static final DebugMessage D_FAIL_TO_LOGIN =
      BUNDLE.getDebug( "debug.failToLogin", Constants.WEB_UTIL_LOG_CATEGORY );

   /**
    * <ul>
    * <li>Failed to get user roles from the session service.</li>
    * </ul>
    */
   public static final DebugMessage D_FAIL_TO_GET_USER_ROLES =
      BUNDLE.getDebug( "debug.failToGetUserRoles", Constants.WEB_UTIL_LOG_CATEGORY );

   /**
    * <ul>
    * <li>User logged in successfully using a web browser.</li>
    * </ul>
    */
   public static final DebugMessage D_SUCCESS_LOGIN =
      BUNDLE.getDebug( "debug.successLogin", Constants.WEB_UTIL_LOG_CATEGORY );

   /**
    * <ul>
    * <li>Set cookie to true for permanent AR silent login to SC anywhere.</li>
    * </ul>
    */
   public static final DebugMessage D_SILENT_LOGIN_COOKIE_SET =
      BUNDLE.getDebug( "debug.silentLogin.cookieSet", Constants.WEB_UTIL_LOG_CATEGORY );

   /**
    * <ul>
    * <li>No roles were found for the user.</li>
    * </ul>
    */
   public static final DebugMessage D_NO_ROLES_FOUND =
      BUNDLE.getDebug( "debug.no.roles.found", Constants.WEB_UTIL_LOG_CATEGORY );
   /**
    * <ul>
    * <li>Generic message to use for debug logging in an html tag</li>
    * </ul>
    */
   public static final DebugMessage D_MSG =
      BUNDLE.getDebug( "debug.msg", Constants.WEB_UTIL_LOG_CATEGORY );

   /**
    * <ul>
    * <li> Text for accessibility, part of the Alt text for the calendar image/button in forms</li>
    * </ul>
    */
   public static final TextResource ALT_OPEN_CALENDAR =
      BUNDLE.getText( "alt.open.calendar" );

   /**
    * <ul>
    * <li> Text for accessibility, part of the Alt text for the folder image/button in forms</li>
    * </ul>
    */
   public static final TextResource ALT_OPEN_FOLDER =
    BUNDLE.getText( "alt.open.folder" );

    /**
     * <ul>
     * <li>Text for accessibility, part of the Alt text for the help icon used in forms</li>
     * </ul>
     */
    public static final TextResource ALT_HELP =
       BUNDLE.getText( "alt.help" );

    /**
    * <ul>
    * <li>Text for accessibility, part of the Alt text for the exclaimation icon used in forms</li>
    * </ul>
    */
    public static final TextResource ALT_EXCLAIMATIONPOINT =
    BUNDLE.getText( "alt.exclaimationPoint" );

    /**
    * <ul>
    * <li>Text for accessibility, part of the Alt text for the normal arrow for tree</li>
    * </ul>
    */
    public static final TextResource ALT_GROUP_NORGIE_CLOSE =
    BUNDLE.getText( "alt.groupNorgieClose" );

    /**
    * <ul>
    * <li>Text for accessibility, part of the Alt text for tree expand icon used in forms</li>
    * </ul>
    */
    public static final TextResource ALT_GROUP_NORGIE_OPEN =
    BUNDLE.getText( "alt.groupNorgieOpen" );
    
    /**
     * Alt texts for the arrow, warning, close-task, error, menu, loading and bullet images. Each
     * is a TextResource read from an alt. key, with no log category.
     */
    public static final TextResource ALT_OPEN_ARROW =     
	BUNDLE.getText("alt.openArrow");

	public static final TextResource ALT_CLOSED_ARROW =     
	BUNDLE.getText("alt.closedArrow");

	public static final TextResource ALT_WARNING =     
	BUNDLE.getText("alt.warning");
    /**
     * The key "alt.closetask" is all lower case, not camel case like "alt.openArrow" or
     * "alt.menucollapse" style neighbours, so copy it exactly when adding translations.
     */
    public static final TextResource ALT_CLOSE_TASK =     
	BUNDLE.getText("alt.closetask");
    
    /**
     * The key is written "alt.Error" with a capital E, unlike the lower-case alt keys beside it. A
     * bundle entry spelled any other way is a different key.
     */
    public static final TextResource ALT_ERROR =     
	BUNDLE.getText("alt.Error");
	
	public static final TextResource ALT_MENU_COLLAPSE =     
	BUNDLE.getText("alt.menucollapse");

    public static final TextResource ALT_MENU_EXPAND =     
	BUNDLE.getText("alt.menuexpand");
	
     public static final TextResource ALT_LOADING =     
	BUNDLE.getText("alt.loading");

    /**
     * The field is named ALT_BULLIT but reads the key "alt.bullet", so search the bundle by the
     * key, not by the field name.
     */
    public static final TextResource ALT_BULLIT =     
	     BUNDLE.getText("alt.bullet");


     /**
    * <ul>
    * <li>Text for accessibility, part of the Alt text for previous paging navigation icon used in tables</li>
    * </ul>
    */
    public static final TextResource ALT_PREVIOUS=     
	BUNDLE.getText("alt.previous");
	 /**
    * <ul>
    * <li>Text for accessibility, part of the Alt text for next paging navigation icon used in tables</li>


    * </ul>
    */
    public static final TextResource ALT_NEXT =     
	     BUNDLE.getText("alt.next");

	/**
	 * Directory search texts come in four sets: help text, type, dialog title and selected. Each
	 * set has one entry for users, one for groups, one for roles and one for the combined search.
	 * That gives 4 × 4 = 16 constants from here to DIR_SEARCH_SELECTED_USERS_GRPS_ROLES, plus the
	 * general DIR_SEARCH_DIALOG_TITLE, 17 in all.
	 */
	public static final TextResource DIR_SEARCH_HELP_TEXT_USER  =     
	BUNDLE.getText("directory.search.helptext.user");

	public static final TextResource DIR_SEARCH_HELP_TEXT_GRP  =     
	BUNDLE.getText("directory.search.helptext.group");

	public static final TextResource DIR_SEARCH_HELP_TEXT_ROLE  =     
	BUNDLE.getText("directory.search.helptext.role");

   public static final TextResource DIR_SEARCH_HELP_TEXT_USER_GRP_ROLE  =     
	BUNDLE.getText("directory.search.helptext.users.groups.roles");

	 public static final  TextResource  DIR_SEARCH_TYPE_USERS  =     
	BUNDLE.getText("directory.search.type.users");

    public static final TextResource DIR_SEARCH_TYPE_GRPS  =     
	BUNDLE.getText("directory.search.type.groups");

	public static final TextResource DIR_SEARCH_TYPE_ROLES =     
	BUNDLE.getText("directory.search.type.roles");

	/**
	 * The key here is "directory.search.type.user.groups.roles", with "user" singular. The help
	 * text, dialog title and selected keys for the same combined search use "users", so keep each
	 * spelling as written when editing the bundle.
	 */
	public static final TextResource DIR_SEARCH_TYPE_USERS_GRPS_ROLES  =     
	BUNDLE.getText("directory.search.type.user.groups.roles");

    public static final TextResource  DIR_SEARCH_DIALOG_TITLE =     
	BUNDLE.getText("directory.search.dialog.title");

	public static final TextResource DIR_SEARCH_DIALOG_TITLE_USERS  =     
	BUNDLE.getText("directory.search.dialog.title.users");

	public static final TextResource DIR_SEARCH_DIALOG_TITLE_GRPS =     
	BUNDLE.getText("directory.search.dialog.title.groups");

    public static final TextResource DIR_SEARCH_DIALOG_TITLE_ROLES  =     
	BUNDLE.getText("directory.search.dialog.title.roles");

     public static final TextResource DIR_SEARCH_DIALOG_TITLE_USERS_GRPS_ROLES  =     
	BUNDLE.getText("directory.search.dialog.title.users.groups.roles");

    public static final TextResource DIR_SEARCH_SELECTED_USERS  =     
	BUNDLE.getText("directory.search.selected.users");

     public static final TextResource DIR_SEARCH_SELECTED_GRPS  =     
	BUNDLE.getText("directory.search.selected.groups");

    public static final TextResource DIR_SEARCH_SELECTED_ROLES  =     
	BUNDLE.getText("directory.search.selected.roles");

	public static final TextResource DIR_SEARCH_SELECTED_USERS_GRPS_ROLES  =     
	BUNDLE.getText("directory.search.selected.users.groups.roles");

	/**
	  * <ul>
	  * <li>Text for search key</li>


	  * </ul>
	  */
    public static final TextResource DIR_SEARCH_KEY_GROUP_ID   =     
	BUNDLE.getText("directory.search.key.groupid");

	/**
	  * <ul>
	  * <li>Text for search key</li>


	  * </ul>
	  */
    public static final TextResource DIR_SEARCH_KEY_USER_NAME  =     
	BUNDLE.getText("directory.search.key.username");

	/**
    * <ul>
    * <li>Text for the prompt other then native language</li>


    * </ul>
    */
    public static final TextResource FORM_FIELD_PROMPT_TEMPLATE =     
	BUNDLE.getText("form.field.prompt.template");


	  /**
	  * <ul>
	  * <li>Text for the column header</li>


	  * </ul>
	  */
	    public static final TextResource COLUMN_HEADER_NAME  =     
	BUNDLE.getText("columnheader.name");


		  /**
		  * <ul>
		  * <li>Text for the column header</li>
		  * </ul>
		  */
	  public static final TextResource COLUMN_HEADER_ID  =     
		BUNDLE.getText("columnheader.id");

		  /**
		  * <ul>
		  * <li>Text for the column header</li>


		  * </ul>
		  */
	  public static final TextResource COLUMN_HEADER_LAST_NAME  =     
	BUNDLE.getText("columnheader.lastname");

	  
		  /**
		  * <ul>
		  * <li>Text for the column header</li>


		  * </ul>
		  */
     public static final TextResource COLUMN_HEADER_FIRST_NAME =     
	BUNDLE.getText("columnheader.firstname");

		  /**
		  * <ul>
		  * <li>Text for the column header</li>


		  * </ul>
		  */
    public static final TextResource COLUMN_HEADER_USER_NAME =     
	BUNDLE.getText("columnheader.username");

		  /**
		  * <ul>
		  * <li>Text for the column header</li>
		  * </ul>
		  */
     public static final TextResource COLUMN_HEADER_TITLE =     
	BUNDLE.getText("columnheader.title");
	

		  /**
		  * <ul>
		  * <li>Text for the column header</li>


		  * </ul>
		  */
	public static final TextResource COLUMN_HEADER_BUSINESS_PHONE =     
	BUNDLE.getText("columnheader.businessphone");

		  /**
		  * <ul>
		  * <li>Text for the column header</li>


		  * </ul>
		  */
	public static final TextResource COLUMN_HEADER_LOCATION =     
	BUNDLE.getText("columnheader.location");


		  /**
		  * <ul>
		  * <li>Text for the column header</li>


		  * </ul>
		  */
	public static final TextResource COLUMN_HEADER_DESCRIPTION =     
	BUNDLE.getText("columnheader.description");

			  /**
		  * <ul>
		  * <li>Text for the column header</li>


		  * </ul>
		  */
	public static final TextResource COLUMN_HEADER_ORGANIZATION =     
	BUNDLE.getText("columnheader.organization");


		  /**
		  * <ul>
		  * <li>Text for the column header</li>


		  * </ul>
		  */
	public static final TextResource COLUMN_HEADER_SELECT_HEADER =     
	BUNDLE.getText("columnheader.selectHeader");

	/**
	 * Labels for the JavaScript calendar, all under the javascript.calendar. key prefix. There are
	 * twelve month names, January to December, then seven day names.
	 */
	public static final TextResource CALENDAR_MONTH_JAN =     
	BUNDLE.getText("javascript.calendar.month.jan");

	public static final TextResource CALENDAR_MONTH_FEB =     
	BUNDLE.getText("javascript.calendar.month.feb");

	public static final TextResource CALENDAR_MONTH_MAR =     
	BUNDLE.getText("javascript.calendar.month.mar");

public static final TextResource CALENDAR_MONTH_APR =     
	BUNDLE.getText("javascript.calendar.month.apr");

public static final TextResource CALENDAR_MONTH_MAY =     
	BUNDLE.getText("javascript.calendar.month.may");

public static final TextResource CALENDAR_MONTH_JUN =     
	BUNDLE.getText("javascript.calendar.month.jun");

public static final TextResource CALENDAR_MONTH_JUL =     
	BUNDLE.getText("javascript.calendar.month.jul");

public static final TextResource CALENDAR_MONTH_AUG =     
	BUNDLE.getText("javascript.calendar.month.aug");

public static final TextResource CALENDAR_MONTH_SEP =     
	BUNDLE.getText("javascript.calendar.month.sep");

public static final TextResource CALENDAR_MONTH_OCT =     
	BUNDLE.getText("javascript.calendar.month.oct");

public static final TextResource CALENDAR_MONTH_NOV =     
	BUNDLE.getText("javascript.calendar.month.nov");

public static final TextResource CALENDAR_MONTH_DEC =     
	BUNDLE.getText("javascript.calendar.month.dec");

/**
 * Day names run from Sunday to Saturday, seven entries in that order.
 */
public static final TextResource CALENDAR_DAY_SUN =     
	BUNDLE.getText("javascript.calendar.day.sun");

public static final TextResource CALENDAR_DAY_MON =     
	BUNDLE.getText("javascript.calendar.day.mon");

public static final TextResource CALENDAR_DAY_TUE =     
	BUNDLE.getText("javascript.calendar.day.tue");

public static final TextResource CALENDAR_DAY_WED =     
	BUNDLE.getText("javascript.calendar.day.wed");

public static final TextResource CALENDAR_DAY_THU =     
	BUNDLE.getText("javascript.calendar.day.thu");

public static final TextResource CALENDAR_DAY_FRI =     
	BUNDLE.getText("javascript.calendar.day.fri");

public static final TextResource CALENDAR_DAY_SAT =     
	BUNDLE.getText("javascript.calendar.day.sat");

/**
 * Labels for the time fields and for the calendar's own today, cancel, ok and title texts.
 */
public static final TextResource CALENDAR_TIMETAGS_HOUR =     
	BUNDLE.getText("javascript.calendar.timeTags.hour");

public static final TextResource CALENDAR_TIMETAGS_MIN =     
	BUNDLE.getText("javascript.calendar.timeTags.min");

public static final TextResource CALENDAR_TIMETAGS_SEC =     
	BUNDLE.getText("javascript.calendar.timeTags.sec");

public static final TextResource CALENDAR_TIMETAGS_TODAY =     
	BUNDLE.getText("javascript.calendar.timeTags.today");

public static final TextResource CALENDAR_TIMETAGS_CANCEL =     
	BUNDLE.getText("javascript.calendar.timeTags.cancel");

public static final TextResource CALENDAR_TIMETAGS_OK =     
	BUNDLE.getText("javascript.calendar.timeTags.ok");

public static final TextResource CALENDAR_TIMETAGS_CALENDAR =     
	BUNDLE.getText("javascript.calendar.timeTags.calendar");

public static final TextResource CALENDAR_DATETYPE =     
	BUNDLE.getText("javascript.calendar.dateType");

public static final TextResource CALENDAR_DATETYPE_ISO =     
	BUNDLE.getText("javascript.calendar.dateType.ISO");

public static final TextResource CALENDAR_DATETYPE_US =     
	BUNDLE.getText("javascript.calendar.dateType.US");

public static final TextResource CALENDAR_DATETYPE_EU =     
	BUNDLE.getText("javascript.calendar.dateType.EU");

public static final TextResource CALENDAR_DATEFORMAT_EUROFORMAT =     
	BUNDLE.getText("javascript.calendar.dateformat.euroFormat");

public static final TextResource CALENDAR_DATEFORMAT_ISOFORMAT =     
	BUNDLE.getText("javascript.calendar.dateformat.isoFormat");

public static final TextResource CALENDAR_DATEFORMAT_USFORMAT =     
	BUNDLE.getText("javascript.calendar.dateformat.usFormat");

/**
 * Alt texts for the calendar's navigation and button images. They are kept under
 * javascript.calendar.alt, not the plain alt. prefix used by the form icons above.
 */
public static final TextResource CALENDAR_ALT_PREVMONTH =     
	BUNDLE.getText("javascript.calendar.alt.previousmonth");

public static final TextResource CALENDAR_ALT_NEXTMONTH =     
	BUNDLE.getText("javascript.calendar.alt.nextmonth");

public static final TextResource CALENDAR_ALT_BUTTONCANCEL =     
	BUNDLE.getText("javascript.calendar.alt.button.cancel");

public static final TextResource CALENDAR_ALT_BUTTONOK =     
	BUNDLE.getText("javascript.calendar.alt.button.ok");

	/**
	 * These calendar.date.* and calendar.time.* keys are a separate family from the
	 * javascript.calendar.* keys above. For example, CALENDAR_TIME_HOUR and CALENDAR_TIMETAGS_HOUR
	 * read different keys, so changing the text of one leaves the other as it was.
	 */
	public static final TextResource CALENDAR_DATE_YEAR = 
	BUNDLE.getText("calendar.date.year");

	public static final TextResource CALENDAR_DATE_MONTH = 
	BUNDLE.getText("calendar.date.month");

	public static final TextResource CALENDAR_DATE_DATE = 
	BUNDLE.getText("calendar.date.date");

	public static final TextResource CALENDAR_TIME_HOUR = 
	BUNDLE.getText("calendar.time.hour");

	public static final TextResource CALENDAR_TIME_MIN = 
	BUNDLE.getText("calendar.time.min");

	public static final TextResource CALENDAR_TIME_SEC = 
	BUNDLE.getText("calendar.time.sec");

	/**
	 * From here on the entries are plain Strings from getValue, not TextResource objects. Each
	 * value is read once, when the class initializes, and then stays fixed for the life of the
	 * class. Because the initializer is a method call, these are not compile-time constants. Other
	 * classes therefore read the field at run time instead of copying its value into their own
	 * code.
	 */
	public static final String CALENDAR_ALERT_INVALID_DATEFORMAT_YEAR =     
	BUNDLE.getValue("javascript.calendar.alert.invalid.dateFormat.year");

	public static final String CALENDAR_ALERT_INVALID_DATEFORMAT_NOMONTH =     
	BUNDLE.getValue("javascript.calendar.alert.invalid.dateFormat.noMonth");

	/**
	 * This key uses "Month" with a capital M, while CALENDAR_ALERT_INVALID_MONTH_ALLOWEDRANGEIS
	 * reads "javascript.calendar.alert.invalid.month.allowedRangeIs" in lower case. They are two
	 * separate entries, and a bundle entry under any other spelling is a different key.
	 */
	public static final String CALENDAR_ALERT_INVALID_MONTH_ALLOWEDVALUES =     
	BUNDLE.getValue("javascript.calendar.alert.invalid.Month.allowedValuesAre");


	public static final String CALENDAR_ALERT_INVALID_DATEFORMAT_NODAY =     
	BUNDLE.getValue("javascript.calendar.alert.invalid.dateFormat.noDay");

	public static final String CALENDAR_ALERT_INVALID_INVALIDDAY_ALLOWEDVALUES =     
	BUNDLE.getValue("javascript.calendar.alert.invalid.invalidDay.allowedValuesAre");

	public static final String CALENDAR_ALERT_INVALID_DATEFORMAT_NOYEAR =     
	BUNDLE.getValue("javascript.calendar.alert.invalid.dateFormat.noYear");

	public static final String CALENDAR_ALERT_INVALID_YEARVALUE_ALLOWEDVALUES =     
	BUNDLE.getValue("javascript.calendar.alert.invalid.yearValue.allowedValuesAre");

	public static final String CALENDAR_ALERT_INVALID_MONTH_ALLOWEDRANGEIS =     
	BUNDLE.getValue("javascript.calendar.alert.invalid.month.allowedRangeIs");

	public static final String CALENDAR_ALERT_INVALID_DAYOFMONTH_ALLOWEDRANGEIS =     
	BUNDLE.getValue("javascript.calendar.alert.invalid.dayOfMonth.allowedRangeIs");

	public static final String CALENDAR_ALERT_INVALID_TIMEFORMAT =     
	BUNDLE.getValue("javascript.calendar.alert.invalid.timeFormat");

	public static final String CALENDAR_ALERT_INVALID_HOURRANGE_MILHOURRANGE =     
	BUNDLE.getValue("javascript.calendar.alert.invalid.hourRange.militaryHourRange");

	public static final String CALENDAR_ALERT_INVALID_MILNOAMPM =      
	BUNDLE.getValue("javascript.calendar.alert.invalid.militaryNoAmPm");
	
	public static final String CALENDAR_ALERT_INVALID_MINUTERANGE =      
	BUNDLE.getValue("javascript.calendar.alert.invalid.minuteRange");
	
	public static final String CALENDAR_ALERT_INVALID_SECONDRANGE =     
	BUNDLE.getValue("javascript.calendar.alert.invalid.secondsRange");

	public static final String CALENDAR_ALERT_INVALID_DATEFORMAT_ACCEPTEDFORMAT =     
	BUNDLE.getValue("javascript.calendar.alert.invalid.dateFormat.acceptedFormat");

 	public static final String CALENDAR_DISPLAY_MONTH_YEAR_FORMAT =     
	BUNDLE.getValue("javascript.calendar.display.monthYearFormat");

	/**
	 * A style value kept in the string bundle and read once as a plain String. Changing it means
	 * editing the StringData entry, not this class.
	 */
	public static final String STYLE_TOPLINKS =
	BUNDLE.getValue("style.topLinks");

	/**
    * <ul>
    * <li>Graphic link for the home page </li>
    * </ul>
    */

	public static final TextResource HOME_PAGE_GRAPHIC  =
	BUNDLE.getText("home.page.graphic");

	/**
	 * Looks up any key in the shared "StringData" bundle, for keys that have no constant here.
	 * Unlike the String constants above, the lookup runs again on every call, not once at class
	 * initialization. A static method cannot be overridden, and final also stops a subclass from
	 * hiding it with its own getStringInternal.
	 */
	public static final String getStringInternal(String key)
	{
		// Always uses the static BUNDLE, never an instance a caller built through the public
		// constructor.
		return BUNDLE.getValue( key );
	}

}
