package com.melreza.asb.web.util;

import com.melreza.acs.security.auth.SessionService;
import com.melreza.acs.web.ItemObject;
import com.melreza.acs.web.TaskObject;
import com.melreza.acs.web.WebAccessRoleObject;
import com.melreza.acs.web.WebClientService;
import com.melreza.asb.util.infrastructure.ISFConfigProperties;
import com.melreza.asb.util.security.ASBPrincipal;
import com.melreza.asb.util.security.SecurityHelper;
import com.melreza.asb.web.util.resources.Constants;
import com.melreza.asb.web.util.resources.Strings;
import com.ibm.is.isf.j2ee.J2EEFactory;
import com.ibm.is.isf.j2ee.J2EEServerException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.Principal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.ActionForm;

/**
 * This class contains static utility functions for manipulating and dealing
 * with web clients.
 *
 */
public class ASBWebUtils
{
  
  private final static String classname = ASBWebUtils.class.getName();
  
  protected static Logger logger = Logger.getLogger(classname);

  /**
   * Role id that, compared ignoring case, grants access to every user.
   */
  public static final String ALL_ROLES = "all";
  
  // Name of ajax header added to ajax requests.
  public static final String ASB_AJAX_HEADER_NAME = "ASBAjax"; 
  
  
  
  /**
   * Appended to each "/<prefix>" path to build the module touch URLs.
   */
  public static final String MODULE_TOUCH_URL = "/moduleSessionInvalidate";
  
  private static String dateTimeFormatType = null;
  private static String dateFormat = null;
  private static String templateDateFormat = null;
  
  /**
   * Index 0 is read as the authenticating cookie name in adjustCookiesAfterLogin, so it must stay
   * first.
   */
  private static String[] SESSION_TRACKING_COOKIE_NAMES = { "authenticating" };
  
  /**
   * Turns on console tracing in getModuleTouchUrls.
   */
  private static boolean VERBOSE = false;

  //the context root of the web application(s).
  public static String webContextRoot = null;
  
  
  
  public static String getDateType()
  {
    return Strings.I_CALENDAR_DATE_TYPE.getText();
  }

  public static String getDateTimeFormat()
  {
    // Computed once and cached. A null or unknown date type falls back to the ISO pattern, and the
    // type is matched ignoring case.
    if (dateTimeFormatType == null)
    {
      String dateType = getDateType();
      if (dateType != null &&
         dateType.equalsIgnoreCase(Constants.DATE_TYPE_EU))
        dateTimeFormatType = Constants.FORMAT_DATE_TIME_EU;
      else if (dateType != null &&
              dateType.equalsIgnoreCase(Constants.DATE_TYPE_US))
        dateTimeFormatType = Constants.FORMAT_DATE_TIME_US;
      else
        dateTimeFormatType = Constants.FORMAT_DATE_TIME_ISO;
    }
    return dateTimeFormatType;
  }

  public static String getDateFormat()
  {
    // Cached like the date-time pattern, with the same ISO fallback.
    if (dateFormat == null)
    {
      String dateType = getDateType();
      if (dateType != null &&
         dateType.equalsIgnoreCase(Constants.DATE_TYPE_EU))
        dateFormat = Constants.FORMAT_DATE_EU;
      else if (dateType != null &&
              dateType.equalsIgnoreCase(Constants.DATE_TYPE_US))
        dateFormat = Constants.FORMAT_DATE_US;
      else
        dateFormat = Constants.FORMAT_DATE_ISO;
    }
    return dateFormat;
  }

  public static String getTemplateDateFormat()
  {
    if (templateDateFormat == null)
    {
      String dateType = getDateType();
      // Orders the localized day, month and year labels to match the date type: EU day-month-year,
      // US month-day-year, otherwise year-month-day.
      if (dateType != null &&
          dateType.equalsIgnoreCase(Constants.DATE_TYPE_EU))
          templateDateFormat = Strings.CALENDAR_DATE_DATE.getText() + "-" + Strings.CALENDAR_DATE_MONTH.getText() + "-" + Strings.CALENDAR_DATE_YEAR.getText();
      else if (dateType != null &&
               dateType.equalsIgnoreCase(Constants.DATE_TYPE_US))
          templateDateFormat = Strings.CALENDAR_DATE_MONTH.getText() + "-" + Strings.CALENDAR_DATE_DATE.getText() + "-" + Strings.CALENDAR_DATE_YEAR.getText();
      else
        templateDateFormat = Strings.CALENDAR_DATE_YEAR.getText() + "-" + Strings.CALENDAR_DATE_MONTH.getText() + "-" + Strings.CALENDAR_DATE_DATE.getText();
    }
    return templateDateFormat;
  }

  public static String getTemplateTimeFormat()
  {
    return Strings.CALENDAR_TIME_HOUR.getText() + ":" + Strings.CALENDAR_TIME_MIN.getText() + ":" + Strings.CALENDAR_TIME_SEC.getText();
  }

  public static String getTimeFormat()
  {
    return Constants.TEMPLATE_TIME;
  }

  /**
   * Return given string unmodified unless...

   * If the date prompt string (eg "dd-mm-yyyy") is passed in,
   * strip it out returning an empty string. The reason for this is that
   * the date prompt appears even in disabled input fields.
   * @param original - the string value from the date text field.
   */
  public static String stripDateFormat(String original)
  {
    if (original == null)
      return original;
    String formatPrompt = getDateFormat();
    // The field is cleared only when it holds the prompt text, compared after trimming and
    // ignoring case; any other value, even blank, is returned unchanged.
    if (formatPrompt != null && original.trim().equalsIgnoreCase(formatPrompt.trim()))
      return "";
    return original;
  }

  /**
   * Return given string unmodified unless...

   * If the time prompt string (eg "hh:mm:ss") is passed in,
   * strip it out returning an empty string. The reason for this is that
   * the time prompt appears even in disabled input fields.
   * @param original - the string value from the time text field.
   */
  public static String stripTimeFormat(String original)
  {
    if (original == null)
      return original;
    String formatPrompt = Constants.FORMAT_TIME;
    // Both the time pattern and the time template count as prompts here, and unlike the date check
    // the comparison keeps case.
    if (formatPrompt != null && original.trim().equals(formatPrompt.trim()))
      return "";
    formatPrompt = Constants.TEMPLATE_TIME;
    if (formatPrompt != null && original.trim().equals(formatPrompt.trim()))
      return "";
    return original;
  }

  public static Date getFormattedDate(String dateString, String timeString)
  {
    return parseDateTime(dateString, timeString, null);
  }

  /**
   * Parse the given date and time string into a Java date
   * taking account of given timezone, if any (if null, the local timezone
   * is assumed).
   * @param dateString A date formatted according to the configured date type
    * @param timeString A time formatted 'HH:mm' or 'HH:mm:ss'
    * @param timeZone A timezone corresponding to the date/time strings.
   */
  public static Date parseDateTime(String dateString, String timeString, TimeZone timeZone)
  {
      if (dateString != null &&
          dateString.trim().length() > 0 &&
          timeString != null &&
          timeString.trim().length() > 0)
      {
          // A time of just hours and minutes gets seconds added, e.g. "10:30" becomes "10:30:00",
          // so both 'HH:mm' and 'HH:mm:ss' input match the one date-time pattern.
          String[] timeParts = timeString.split(":");
          if (timeParts != null && timeParts.length == 2)
          {
              timeString = "" + timeParts[0] + ":" + timeParts[1] + ":00";
          }
          // The date and time are joined by two spaces and parsed with getDateTimeFormat(), so
          // this separator has to match that pattern. If either string is blank, the date string
          // is parsed alone against the full date-time pattern.
          dateString += "  " + timeString;
      }
      if (dateString == null)
      {
          return null;
      }

      try
      {
          // A new SimpleDateFormat is built on every call because SimpleDateFormat instances are
          // not thread-safe and this method is static and shared.
          DateFormat dateFormat = new SimpleDateFormat(getDateTimeFormat());
          if (timeZone != null)
          {
              dateFormat.setTimeZone(timeZone);
          }

          return dateFormat.parse(dateString);
      }
      catch(ParseException pe)
      {
          // We got a parse exception.
          System.out.println("ERROR: could not parse date/time string "+dateString+"\n"+pe.toString());
          // A string that does not match the pattern gives null rather than an exception, so
          // callers must check for null.
          return null;
      }
  }

  public static String getFormattedDateTime(Date date, TimeZone timeZone)
  {
      // Output is always ISO whatever date type is configured, so it can differ from what
      // parseDateTime accepts.
      DateFormat fmt = new SimpleDateFormat(Constants.FORMAT_DATE_TIME_ISO);
      fmt.setTimeZone(timeZone);
      return fmt.format(date);
  }

  public static String getFormattedDate(Date date, TimeZone timeZone)
  {
      DateFormat fmt = new SimpleDateFormat(Constants.FORMAT_DATE_ISO);
      fmt.setTimeZone(timeZone);
      return fmt.format(date);
  }

  public static String getFormattedTime(Date date, TimeZone timeZone)
  {
      DateFormat fmt = new SimpleDateFormat(Constants.FORMAT_TIME);
      fmt.setTimeZone(timeZone);
      return fmt.format(date);
  }
  
  /**
   * Check that the current session subject has at least one of the 
   * specified access roles.
   *  
   * @return true if the current session user has at least one of the access 
   * roles, false otherwise.
   */
  public static boolean isUserInRoles(WebAccessRoleObject[] accessRoles)
  {
    String[] roles = null;
    try {
      SessionService sessionService = SessionServiceHelper.getInstance().getSessionService();
    
      roles = sessionService.getSession().getUser().getRoles();
      if (accessRoles != null && roles != null)
      {
        if (hasRole(accessRoles, roles))
          return true;
      }
      
      return false;
    } catch (Exception e) {
      // Any failure while looking up the session or the roles ends as false, so an error never
      // grants access.
      System.out.println(Strings.E_FAILED_TO_CHECK_USER_ROLES.getText(e.toString()));
    } 
    return false;
  }
  
  /**
   * Check if the user in the HttpServletRequest has at least one of the 
   * specified access roles
   * 
   * @param request the HttpRequest of the current user
   * @param accessRoles the roles that grant access
   * @return true if the user has at least one of the access roles, false otherwise.
   */
  public static boolean isUserInRoles(HttpServletRequest request, 
			                                WebAccessRoleObject[] accessRoles)
  {
    String[] roles = null;
    try
    {
      Principal principal = request.getUserPrincipal();
      ASBPrincipal asbPrincipal = SecurityHelper.getASBPrincipal(principal);
  
      roles = asbPrincipal.getRoles();
      
      if (accessRoles != null && roles != null)
      {
        if (hasRole(accessRoles, roles))
        {
          return true;
        }
      }
      return false;
    } catch (Exception e)
    {
      System.out.println(Strings.E_FAILED_TO_CHECK_USER_ROLES.getText(e.toString()));
    }
    return false;
  }
  
  /**
   * Any role id equal to "all", ignoring case, grants access at once; all other role ids must
   * equal a user role exactly, case included. Exceptions propagate, so the public callers treat
   * them as no access.
   */
  private static boolean hasRole(WebAccessRoleObject[] accessRoles, String[] roles) throws Exception
  {
    for (int j = 0; j < accessRoles.length; j++)
    {
      // check for ALL roles....all roles should have access
      if (accessRoles[j].getRoleId().equalsIgnoreCase(ALL_ROLES))
      {
        return true;
      }

      // check if accessRole in properties is in user's roles
      for (int k = 0; k < roles.length; k++)
      {
        if (accessRoles[j].getRoleId().equals(roles[k]))
        {
          return true;
        }
      }
    }
    return false;
  }
  
  public static Task[] getTasksForItem(String itemId)
  {
    ArrayList arrayList = new ArrayList();
    try
    {
      WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
      ItemObject item = webClientService.getItemById(itemId);
      if (item != null)
      {
        TaskObject[] taskObjects = item.getTasks();
  
        if (taskObjects != null)
        {
          // if the task is valid for all roles, or if the task is valid for the user's role, add it to the menu
          ArrayList globalTask = new ArrayList();
          ArrayList localTask = new ArrayList();
          for (int i = 0; i < taskObjects.length; i++)
          {
            if (isUserInRoles(taskObjects[i].getAccessRoles()))
            {
            	Task task = new Task();
              String url = taskObjects[i].getUrl();
              task.setAction(taskObjects[i].getAction());
              task.setDescription(taskObjects[i].getDescription());
              task.setKey(item.getKey());
              task.setName(taskObjects[i].getName());
              task.setDisplayName(taskObjects[i].getDisplayName());
              task.setUrl(url);
              task.setType(taskObjects[i].getType());
              // The type is compared as "global" case-sensitively; any other value, including a
              // different case, counts as local. A null type throws, and the catch below returns
              // an empty array.
              if (taskObjects[i].getType().equals("global"))
            	  globalTask.add(task);
              else
            	  localTask.add(task);
            }
          }
          //To sort global task on the top to local tasks
          arrayList.addAll(globalTask);
          // Global tasks come first, then local ones, each group keeping the item's task order.
          // The two lists are merged only after the loop, so an exception partway through returns
          // an empty array rather than a partial one.
          arrayList.addAll(localTask);
          
        }
      }

    }
    catch (WebClientServiceHelperException wshe)
    {
      System.out.println("Cannot get WebClientService");
    }
    catch (Exception e)
    {
      // just return empty
    }

    return (Task[]) arrayList.toArray(new Task[arrayList.size()]);
  }
  
  /**
   * Generate a list of the tasks of an item that the current user
   * is allowed to see, global tasks first.
   *   
   * @param request the HttpServletRequest of the current user
   * @param itemId the item id for which tasks are to be retrieved
   * @return an array of the viable tasks
   */
  public static Task[] getTasksForItem(HttpServletRequest request, String itemId)
  {
    ArrayList arrayList = new ArrayList();
    try
    {
      WebClientService webClientService = WebClientServiceHelper.getInstance().getWebClientService();
      ItemObject item = webClientService.getItemById(itemId);
      if (item != null)
      {
        TaskObject[] taskObjects = item.getTasks();
        Principal principal = request.getUserPrincipal();
        ASBPrincipal asbPrincipal = SecurityHelper.getASBPrincipal(principal);
        String[] roles = asbPrincipal.getRoles();
        if (taskObjects != null)
        {
          // if the task is valid for all roles, or if the task is valid for the user's role, add it to the menu
          ArrayList globalTask = new ArrayList();
          ArrayList localTask = new ArrayList();
          for (int i = 0; i < taskObjects.length; i++)
          {
            WebAccessRoleObject[] accessRoles = taskObjects[i].getAccessRoles();
            // Unlike the session-based overload, the roles come from the request principal. A task
            // with no access roles is left out, as is every task when the user has no roles.
            if  (accessRoles != null && roles != null)
            {
              if (hasRole(accessRoles, roles))
              {
                Task task = new Task();
                String url = taskObjects[i].getUrl();
                task.setAction(taskObjects[i].getAction());
                task.setDescription(taskObjects[i].getDescription());
                task.setKey(item.getKey());
                task.setName(taskObjects[i].getName());
                task.setDisplayName(taskObjects[i].getDisplayName());
                task.setUrl(url);
                task.setType(taskObjects[i].getType());
                if (taskObjects[i].getType().equals("global"))
              	  globalTask.add(task);
                else
              	  localTask.add(task);
              }
            }
          }
          //To sort global task on the top to local tasks
          arrayList.addAll(globalTask);
          arrayList.addAll(localTask);
        }
      }

    }
    catch (WebClientServiceHelperException wshe)
    {
      System.out.println("Cannot get WebClientService");
    }
    catch (Exception e)
    {
      // just return empty
    }

    return (Task[]) arrayList.toArray(new Task[arrayList.size()]);
  }
 
  /**
   * Dump out the request context.
   * This is intended for debugging only...
   * @param where - a tag indicating the program location of the dump.
   * @param request - the current HTTP request.
   */
  public static void traceRequestContext(String where, HttpServletRequest request)
  {
    System.out.println("-- Request context: " + where + ":\n");

    // getSession(false) keeps tracing from creating a session as a side effect.
    HttpSession session = request.getSession(false);
    if (session != null)
    {
      System.out.println("  Session attributes:");
      int j = 0;
      for (Enumeration e = session.getAttributeNames(); e.hasMoreElements();)
      {
        String name = (String)e.nextElement();
        System.out.println("    " + (j++) + ": " + name + " = '" + session.getAttribute(name) + "'");
      }
    }
    
    System.out.println("  Request parameters:");
    int j = 0;
    for (Enumeration e = request.getParameterNames(); e.hasMoreElements();)
    {
      String name = (String)e.nextElement();
      System.out.println("    " + (j++) + ": " + name + " = '" + request.getParameter(name) + "'");
    }
    
    System.out.println("  -------------------");
  }

  /**
   * Dump out the page context.
   * This is intended for debugging only...
   * @param where - a tag indicating the program location of the dump.
   * @param pageContext - the current page context.
   */
  public static void tracePageContext(String where, PageContext pageContext)
  {
    System.out.println("  =============================================================================================================\n");
    System.out.println("  Page context: " + where + ":\n");
    System.out.println("  =============================================================================================================\n");

    // scopes and scopeNames are matched by index and must stay the same length and order.
    int[] scopes = {PageContext.PAGE_SCOPE, PageContext.REQUEST_SCOPE, 
        PageContext.APPLICATION_SCOPE, PageContext.SESSION_SCOPE};
    String[] scopeNames = {"A. Page", "B. Request", "C. Application", "D. Session"};
    for (int scopeIndex = 0;  scopeIndex < scopes.length;  scopeIndex++)
    {
      int scope = scopes[scopeIndex];
      System.out.println("  " + scopeNames[scopeIndex] + ":");
      int j = 0;
      for (Enumeration e = pageContext.getAttributeNamesInScope(scope); e.hasMoreElements();)
      {
        String name = (String)e.nextElement();
        Object attribute = pageContext.getAttribute(name, scope);
        String typeName = attribute != null ? attribute.getClass().getName() : "null";
        System.out.println("    " + (j++) + ": " + name + " = '" + attribute + "' (" + typeName + ")");
      }
    }

    System.out.println("  =============================================================================================================\n");
  }
  
  public static void traceFormType(String where, ActionForm form)
  {
    if (form != null)
      System.out.print("In '" + where + "', action has form type "+form.getClass().getName());
    else
      System.out.print("In '" + where + "', action has null form");
  }

  public static void traceActionFormThread(String where, String actionName, ActionForm form)
  {
      System.out.print(where + " with action name '" + actionName);
      
      if (form != null)
        System.out.print("' with form type "+form.getClass().getName());
      else
        System.out.print("' with null form");
      
      System.out.println(", thread '" + Thread.currentThread().getName() + "'.");
  }

  /**
   * Dump out a representation of the specified object, representing it 
   * as a set of attribute definitions (using get methods) with the form:
   *    type attribute = value
   *    
   * @param indent - number of leading blanks to insert before each attribute (for prettying well).
   * @param what - annotation to describe the object name (eg for debugging).
   * @param obj - the bean whose fields of interest are to be dumped out.
   * @param traverse - whether to also dump, one level deeper, attribute values that are objects.
   */
  public static void dumpObject(int indent, String what, Object obj, boolean traverse)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0;  i < indent;  i++)
      sb.append(' ');
    String prefix = sb.toString();
    
    if (obj == null)
    {
      System.out.println(prefix + "Dump of " + what + ": value is null.");
      return;
    }
    
    System.out.println(prefix + "Dump of " + obj.getClass().getName() + " " + what + ":");
    Method[] methods = obj.getClass().getMethods();
    
    int i = 1;
    for (int methodIndex = 0;  methodIndex < methods.length;  methodIndex++)
    {
      Method method = methods[methodIndex];
      String methodName = method.getName();
      int modifiers = method.getModifiers();
      
      // We are interested in public, non-static, no-argument methods
      // of the form getXxx() or isXxx().
      if ((methodName.startsWith("get") || methodName.startsWith("is")) && 
          !methodName.equals("getClass") &&
          Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) &&
          method.getParameterTypes().length == 0)
      {
        try
        {
          // Derives the property name from the getter name, e.g. "getUserName" gives "userName";
          // for an "is" method it is recomputed below, so "isEnabled" gives "enabled". A method
          // named exactly "get" or "is" throws StringIndexOutOfBoundsException here, and the empty
          // catch skips it silently.
          String name = Character.toLowerCase(methodName.charAt(3)) + methodName.substring(4);
          if (methodName.startsWith("is"))
            name = Character.toLowerCase(methodName.charAt(2)) + methodName.substring(3);
          
          Object value = method.invoke(obj);
          Class valueClass = value != null ? value.getClass() : null;
          String valueClassName = valueClass != null ? valueClass.getName() : "null";
          // Strips the "java.lang." prefix, ten characters, so "java.lang.Integer" prints as
          // "Integer".
          String shortClassName = valueClassName.startsWith("java.lang.") ? valueClassName.substring(10) : valueClassName;
          System.out.println(prefix + " " + (i++) + ". " + shortClassName + " " + (methodName + "() = '" + value + "'."));
          if (traverse && !valueClass.isPrimitive()  &&
              !valueClass.equals(String.class)  &&
              !valueClass.isArray()  &&
              !methodName.equals("getClass")  &&
              !methodName.equals("getString")  &&            
              !valueClassName.startsWith("java.lang"))
          {
            dumpObject(indent+4, "... object "+methodName, value, false);
          }
        }
        catch (Exception e)
        {
        }
      }
    }
    // i is still 1 only when no getter was printed.
    if (i == 1)
      System.out.println(prefix + "(none)");
    System.out.println(prefix + "--------------------");
  }
  
  
  /**
   * Clone object (insofar as is possible).
   *
   * This is an implementation of the BeanUtils clone utility 
   * that is intended to allow for cloning objects that 
   * implement Cloneable, but which do not expose their clone
   * methods.
   */
  public static Object clone(Object obj) 
    throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException
  {
    if (obj instanceof Cloneable)
    {
      try
      {
        // getMethod finds only public methods, so a protected clone() inherited from Object ends
        // in NoSuchMethodException and the fallback below.
        Method cloneMethod = obj.getClass().getMethod("clone");
        if (cloneMethod != null)
        {
          int mod = cloneMethod.getModifiers();
          if (Modifier.isPublic(mod))
            return cloneMethod.invoke(obj);
        }
      }
      catch (NoSuchMethodException e) {}
      catch (IllegalAccessException e) {}
      catch (InvocationTargetException e) {}
    }
    // Reached for objects that are not Cloneable, have no public clone(), or whose clone() threw.
    // BeanUtils.cloneBean needs a public no-argument constructor and copies bean properties.
    return BeanUtils.cloneBean(obj);
  }

  /**
   * Invalidate LTPA and any locally created token cookies,
   * and any locally created authentication handshaking cookies.
   * 
   * @param request The current request.
   * @param response The current response.
   */
  public static void invalidLTPATokenCookies(HttpServletRequest request, HttpServletResponse response)
  {
    logger.entering(classname, "invalidLTPATokenCookies", request.getRequestURL().toString());
    try
    {
      // A failure to revoke the SSO cookies is only logged, so the local cookies below are still
      // cleared.
      J2EEFactory.getCurrentServer().revokeSSOCookies(request, response);
    }
    catch (J2EEServerException e)
    {
      logger.log(Level.SEVERE, Strings.E_UNEXPECTED_EXCEPTION.getText(e.getLocalizedMessage()));
    }

    /*
     * Clear any ASB authentication related cookies from the request map,
     * and also from response
     */
    clearRequestCookies(request, SESSION_TRACKING_COOKIE_NAMES);
    // A browser deletes a cookie only when the clearing cookie has the same path. So one clearing
    // cookie is sent with no path, which takes the request's default path, and one for each
    // explicit path the cookie may have been set under.
    addClearingCookies(response, SESSION_TRACKING_COOKIE_NAMES, null);
    
    /*
     * Clear same cookies at path: '/'
     */
    addClearingCookies(response, SESSION_TRACKING_COOKIE_NAMES, "/");

    /*
     * Clear same cookies at path: '/ibm/iis/console'
     */
    addClearingCookies(response, SESSION_TRACKING_COOKIE_NAMES, "/ibm/iis/console/");

    /*
     * Clear same cookies at path: '/ibm/iis/console/common'
     */
    addClearingCookies(response, SESSION_TRACKING_COOKIE_NAMES, "/ibm/iis/console/common/");

    logger.exiting(classname, "invalidLTPATokenCookies");
  }
  
  /**
   * Clear a set of request cookies.
   * @param request The request with cookies.
   * @param cookieNames The names of the cookies to be cleared.
   */
  public static void clearRequestCookies(HttpServletRequest request, String[] cookieNames)
  {
    // A null name array clears nothing.
    int length = cookieNames != null ? cookieNames.length : 0;
    for (int i = 0;  i < length;  i++)
    {
      clearRequestCookie(request, cookieNames[i]);
    }
  }

  /**
   * Clear a request cookie having the specified name.
   * @param request The request with the cookie to be cleared.
   * @param cookieName The name of the cookie to be cleared.
   */
  public static void clearRequestCookie(HttpServletRequest request, String cookieName)
  {
    // A null name, or a request with no cookies, leaves the request unchanged.
    if (cookieName == null)
      return;

    Cookie[] requestCookies = request.getCookies();
    if (requestCookies == null)
      return;
    
    for (int i = 0;  i < requestCookies.length;  i++)
    {
      if (cookieName.equals(requestCookies[i].getName()))
      {
        // This changes only the Cookie objects returned by getCookies for this request; nothing
        // reaches the client without a clearing cookie in the response.
        requestCookies[i].setValue("");
        requestCookies[i].setMaxAge(0);
      }
    }
  }
  
  /**
   * Add a set of clearing cookies for a given path to a HTTP response
   * @param response The respose to have the cookies added to.
   * @param cookieNames The collection of cookie names to clear.
   * @param cookiePath The path at which the clearing cookies are registered.
   */
  public static void addClearingCookies(HttpServletResponse response, String[] cookieNames, String cookiePath)
  {
    int length = cookieNames != null ? cookieNames.length : 0;
    for (int i = 0;  i < length;  i++)
    {
      addClearingCookie(response, cookieNames[i], cookiePath);
    }
  }

  /**
   * Add a clearing cookie for a given path to a HTTP response
   * @param response The response to have the cookie added to.
   * @param cookieName The name of the cookie to clear.
   * @param cookiePath The path at which the clearing cookie is registered.
   */
  public static void addClearingCookie(HttpServletResponse response, String cookieName, String cookiePath)
  {
    Cookie cookie = new Cookie(cookieName, "");
    // A max age of zero tells the browser to delete the cookie with this name and path at once.
    cookie.setMaxAge(0);
    // Without a path the container sends none, and the browser applies its default path for the
    // request.
    if (cookiePath != null)
      cookie.setPath(cookiePath);
    response.addCookie(cookie);
  }

  /**
   * Reset cookies relevant to re-presenting the user authentication 
   * credential following the doing of a login.
   *
   * I.e. clear the ASB security related 'authenticating' cookie that
   * indicates whether or not an initial page request has been made,
   * then add a 'user' cookie holding the current remote user.
   *
   * @param request The current request.
   * @param response The current response.
   */
  public static void adjustCookiesAfterLogin(HttpServletRequest request, HttpServletResponse response)
  {
    /*
     * Clear the authenticating cookie in both the request and the response.
     */
    String authenticatingCookieName = SESSION_TRACKING_COOKIE_NAMES[0];
    clearRequestCookie(request, authenticatingCookieName);
    addClearingCookie(response, authenticatingCookieName, null);    
    addClearingCookie(response, authenticatingCookieName, "/");    

    /* Add a session 'user' cookie to mark the current user. 
     */
    String userCookieName = "user";
    Cookie cookie = new Cookie(userCookieName, request.getRemoteUser());
    // A negative max age makes this a browser-session cookie, dropped when the browser closes
    // rather than stored.
    cookie.setMaxAge(-1);
      /* 
       * Set this cookie to be valid for all paths so that it can 
       * span contexts.
       */
    cookie.setPath("/");
    response.addCookie(cookie);
  }
  
  /**
   * Determine if request has a cookie with given name and value.
   * @param req The current HTTP request.
   * @param name The name of the cookie.
   * @param value The value of the cookie.
   * @return A boolean: true if has, false otherwise
   */
  public static boolean hasCookieWithValue(HttpServletRequest req, String name, String value)
  {
    if (name == null || value == null)
      return false;
    
    Cookie[] cookies = req.getCookies();
    if (cookies == null)
      return false;
    for (int i = 0;  i < cookies.length;  i++)
    {
      Cookie cookie = cookies[i];
      if (name.equals(cookie.getName()) && value.equals(cookie.getValue()))
        return true;
    }
    return false;
  }
  
  /**
   * Invalidate the HTTP request current session.
   * @param request The current HTTP request.
   * @param response The current HTTP response.
   */
  public static void invalidateExistingHttpSession(HttpServletRequest request, HttpServletResponse response)
  {
    logger.entering(classname, "invalidateExistingHttpSession", request.getRequestURL().toString());
    try 
    {
      J2EEFactory.getCurrentServer().invalidCurrentHTTPSession(request, response);
    }
    catch (J2EEServerException e)
    {
      logger.log(Level.SEVERE, Strings.E_UNEXPECTED_EXCEPTION.getText(e.getLocalizedMessage()));
    }
    
    logger.exiting(classname, "invalidateExistingHttpSession");
  }
  
  /**
   * Get a value that indicates whether or not a HTTP request has a corresponding current session.
   * @param req The current HTTP request.
   * @return A boolean: true if a current session exists, false otherwise.
   */
  public static boolean hasExistingHttpSession(HttpServletRequest req)
  {
      // getSession(false) checks for a session without creating one.
      HttpSession existingSession = req.getSession(false);
      return existingSession != null;
  }

  /**
   * Get list of module 'touch' URLs - that is, URLs that can be 
   * invoked to 'touch' each potential module service that supports 
   * session tracking.
   * @param request The current HTTP request.
   * @param webClientBean The client bean, used for getting the possible module touch prefixes.
   * @return A list of URLs.
   */
  public static String[] getModuleTouchUrls(HttpServletRequest request, WebClientBean webClientBean)
  {
    List modulePaths = new ArrayList();
    
    // Collect the distinct module paths "/<prefix>"; each gets
    // MODULE_TOUCH_URL appended below.
    String[] prefixes = webClientBean.getPossibleTouchPrefixes(request);
    if (prefixes != null)
    {
      for (int i = 0;  i < prefixes.length;  i++)
      {
        // Duplicate prefixes give one path each and keep first-seen order, e.g. {"a", "b", "a"}
        // gives "/a/moduleSessionInvalidate" and "/b/moduleSessionInvalidate". Null prefixes give
        // an empty array.
        String path = "/" + prefixes[i];
        if (!modulePaths.contains(path))
        {
          if (VERBOSE)
            System.out.println("From prefix '" + prefixes[i] + "', adding touch path '" + path + "'.");
          modulePaths.add(path);
        }
        else
        {
          if (VERBOSE)
            System.out.println("From prefix '" + prefixes[i] + "', not adding path because already found: '" + path + "'.");
        }
      }
    }
    
    if (VERBOSE)
      System.out.println("Found " + modulePaths.size() + " module touch urls:");
    String[] results = new String[modulePaths.size()];
    for (int i = 0;  i < results.length;  i++)
    {
      results[i] = ((String)modulePaths.get(i)) + MODULE_TOUCH_URL;
      if (VERBOSE)
        System.out.println(" " + i + ": '" + results[i] + "'.");
      
    }
    return results;
  }
  
  /**
   * Get the value of a named cookie from a HTTP request.
   * @param req The HTTP request.
   * @param name The name of the cookie of interest.
   * @return The value of the cookie if found, null otherwise.
   */
  public static String getCookieValue(HttpServletRequest req, String name)
  {
    if (name == null)
      return null;
    
    Cookie[] cookies = req.getCookies();
    if (cookies == null)
      return null;
    // Returns the value of the first cookie with this name; later duplicates are ignored.
    for (int i = 0;  i < cookies.length;  i++)
    {
      Cookie cookie = cookies[i];
      if (name.equals(cookie.getName()))
        return cookie.getValue();
    }
    return null;
  }

  /**
   * Determine if a HTTP request has a cookie with a given name.
   * @param req The current HTTP request.
   * @param name The name of the cookie of interest.
   * @return true if the HTTP request has a cookie with the given name, false otherwise.
   */
  public static boolean hasCookie(HttpServletRequest req, String name)
  {
    if (name == null)
      return false;
    
    Cookie[] cookies = req.getCookies();
    if (cookies == null)
      return false;
    for (int i = 0;  i < cookies.length;  i++)
    {
      Cookie cookie = cookies[i];
      // A cookie with this name but a null value does not count as present.
      if (name.equals(cookie.getName())  &&  cookie.getValue() != null) //a cookie may be present with a null value
        return true;
    }
    return false;
  }

  /**
   * Get the WebContext Root URI.
   * @return the context root.
   */
  public static String getContextRoot()
  {
    if (webContextRoot == null)
    {
      // The property is cached once found. While it is null the lookup runs again on every call,
      // and the public field can also be set directly.
      webContextRoot = ISFConfigProperties.getProperty("web.contextroot");
    }
    return webContextRoot;
  }
}
