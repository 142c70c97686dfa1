package com.melreza.asb.web.util;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.InvalidCancelException;
import org.apache.struts.action.RequestProcessor;

/**
 * Request processor that overrides parts of the default Struts processing. Specifically, this
 * class checks whether the request involves a long-running operation (represented by an action
 * that has "parameter" set to "processWithWait"), and, if so, does whatever needs to be done to
 * implement the "please wait" screen handling. It also sets the cache when the request asks for it.
 */
public class ASBRequestProcessorForCache extends RequestProcessor {
  /**
   * These are static but not final. When TRACING is on, every request writes to standard output.
   */
  private static boolean TRACING = false;
  private static String PARAM_FROM_WAIT_SCREEN = "fromWaitScreen";
  private static String KEY_CURRENT_FORM = "current_form_key";
  
  /**
   * @return Whether the given HttpServletRequest has the parameter named by
   *         PARAM_FROM_WAIT_SCREEN with a value of 'true'.
   */
  static public boolean isFromWaitScreen(HttpServletRequest request) {
    // Only the exact lowercase value "true" counts. A missing parameter gives null, which equals()
    // treats as false.
    return "true".equals(request.getParameter(PARAM_FROM_WAIT_SCREEN));
  }
  
  /**
   * Called before the request is processed. Sets the cache when the request asks for it,
   * optionally under the id given by the "cacheId" parameter.
   */
  public boolean processPreprocess(HttpServletRequest request, HttpServletResponse response) {
    
    // This runs before any action handling, so the cache is set even when the mapping later sends
    // the request to the wait screen.
    if (isSettingCache(request)) {
        String cacheId = request.getParameter("cacheId");
        if (cacheId == null) {
          new BaseAction().setCache(request);
        } else {
          new BaseAction().setCache(request, cacheId);
        }

    }

    // This always returns true, so Struts processing always continues after this method.
    return true;
  }
  
  /**
   * Called by Struts to validate the form before the Action is performed. For a long-running
   * operation coming back from the wait screen, the form stored in the session is validated
   * instead of the one passed in.
   */
  @Override
  protected boolean processValidate(HttpServletRequest request, HttpServletResponse response,
      ActionForm form, ActionMapping mapping) throws IOException, ServletException, InvalidCancelException {
    
    if (TRACING) {
      System.out.println("------------------------------------------------------------------");
      System.out.println("In ASBRequestProcessorForCache.processValidate with URL " +
          request.getRequestURL() + " and method '" + request.getMethod() + "'.");
    }
    
    // In general, the form we use for validation will be the same one passed in by Struts.  But
    // when we're in the middle of processing a long operation, we need to retrieve and use a
    // different (stale) form, as retrieved from the session.
    ActionForm validationForm = form;
    
    // The stored form is swapped in only on the return trip from the wait screen. First requests
    // are validated against the form Struts supplies.
    if (isLongRunningOperation(mapping) && isFromWaitScreen(request)) {
      HttpSession session = request.getSession(true);
      
      ActionForm storedForm = getStoredForm(session);
      
      // As a safeguard, only use the new form if there really is a stored form.
      if (storedForm != null) {
        // Use the stored form (cloned on the first request) for validation, and also store it
        // into the session under the mapping's name.
        if (TRACING) {
          System.out.println("  Found stored form:\n" + storedForm);
          System.out.println("  Using this form in validation now, and storing as 'session." +
              mapping.getName() + "'.");
          ASBWebUtils.dumpObject(4, "Stored form used in processValidate.2", storedForm, true);
        }
        validationForm = storedForm;
        // This copy under the mapping's name is not removed later. Only the current_form_key entry
        // is cleared, in processActionPerform.
        session.setAttribute(mapping.getName(), storedForm);
      }
    }
    
    return super.processValidate(request, response, validationForm, mapping);
  }
  
  /**
   * Called by Struts to perform the Action. For a long-running operation, the first request is
   * sent to the "pleaseWait" forward, and the second request (from the wait screen) is performed
   * with the form stored in the session.
   */
  @Override
  protected ActionForward processActionPerform(HttpServletRequest request,
        HttpServletResponse response, Action action, ActionForm form, ActionMapping mapping)
      throws IOException, ServletException
  {
    if (TRACING) {
      System.out.println("In ASBRequestProcessorForCache.processActionPerform with URL " +
          request.getRequestURL() + " and method '" + request.getMethod() + "'.");
      ASBWebUtils.dumpObject(4, "Form received", form, true);
    }
    
    // Only use special handling for long-running actions.
    if (!isLongRunningOperation(mapping)) {
      if (TRACING) {
        System.out.println("  Not a long operation; no wait page is wanted. Processing normally.");
      }
      return super.processActionPerform(request, response, action, form, mapping);
    }
    
    // This is used below - it's always fine to just always get the session.
    HttpSession session = request.getSession(true);
    if (TRACING) {
      ASBWebUtils.traceRequestContext(
          "In ASBRequestProcessorForCache.processActionPerform", request);
    }
    
    // When we just want to set the cache, use default struts processing for this request.
    if (isSettingCache(request)) {
        
        if (TRACING) {
          System.out.println("  Just setting cache; no wait page is wanted. Processing normally.");
        }
        
        // A cache-setting request skips the wait screen even on a long-running mapping. The cache
        // itself was already set in processPreprocess.
        return super.processActionPerform(request, response, action, form, mapping);
    } 

    
    // For long operations, we do one of two things depending on whether we're seeing this action
    // for the first time or the second time.  On the first time, we store the form for later
    // retrieval and forward to the wait screen.  On the second time, we retrieve and use this form
    // for our processing, and then clear it from the session.
    if (!isFromWaitScreen(request)) {
      if (TRACING) {
        System.out.println("  No " + PARAM_FROM_WAIT_SCREEN +
            " param found. This is the first request; only a wait page is needed.");
      }
      
      // Perform initial handling of the request: store a ForwardAction back to this action,
      // modified to indicate it's coming from the wait screen, store or clear the form, and
      // forward to the wait screen.
      String queryString = "?" + PARAM_FROM_WAIT_SCREEN + "=true";
      // The marker goes first and the original query follows. For example, "/app/x.do" with "a=1"
      // becomes "/app/x.do?fromWaitScreen=true&a=1". With no query string, only the marker is
      // used.
      String originalQueryString = request.getQueryString();
      if (originalQueryString != null) {
        queryString += "&" + originalQueryString;
      }

      //Store the param to the request
      Enumeration enm = request.getParameterNames();
      // Only the first value of each parameter name is kept. Multi-valued parameters lose their
      // other values.
      Hashtable htParams = new Hashtable();
      while(enm.hasMoreElements()) {
        String key = (String)enm.nextElement();
        String value = request.getParameter(key);
        htParams.put(key, value);
      }
      // This is a request attribute, so it lasts only for this request and the forward to the wait
      // page.
      request.setAttribute("ht_params", htParams);
      
      ForwardAction forwardAction = new ForwardAction();
      // The forward path carries only URL parameters, not a POST body: the wait page posts the
      // other parameters (ht_params) on, and the posted form travels as the stored form.
      forwardAction.setActionPath(request.getRequestURI() + queryString);
      
      if (TRACING) {
        System.out.println("  Original query string '" + originalQueryString + "'.");
        System.out.println("  Modified query string '" + queryString + "'.");
        System.out.println("  Now storing a ForwardAction with URL '" + forwardAction.getActionPath() +
            "' as the action_path_key request attribute.");
      }

      request.setAttribute("action_path_key", forwardAction);
      
      // If this is 'post' request, then store the given form as the current form. If there is
      // no form, remove any stored one from the session.
      if (request.getMethod().equalsIgnoreCase("POST")) {
        // Only POST requests store or clear the form. A GET leaves any form stored by an earlier
        // request in the session.
        if (form != null) {
          if (TRACING) {
            System.out.println("  This was a post request, so we're cloning the form.");
          }
          
          // Clone the given form and store the copy in the session.
          try {
            // If cloning or storing fails, the request still goes to the wait screen, and any
            // previously stored form is removed from the session.
            ActionForm clonedForm = (ActionForm)ASBWebUtils.clone(form);
            session.setAttribute(KEY_CURRENT_FORM, clonedForm);
            if (TRACING) {
              System.out.println("  Storing cloned form as the current_form_key session attribute.");
              ASBWebUtils.dumpObject(4, "Cloned form", clonedForm, true);
            }
          } catch (Exception e) {
            if (TRACING) {
              System.out.println("  Error cloning/storing form clone.");
            }
            e.printStackTrace();
            session.removeAttribute(KEY_CURRENT_FORM);
          }
          
        } else {
          if (TRACING && session.getAttribute(KEY_CURRENT_FORM) != null) {
            System.out.println("****** Removing old form " + session.getAttribute(KEY_CURRENT_FORM));
          }
          
          // Remove any stored form from the session, as we've received an update to the action
          // without an update to the form.
          session.removeAttribute(KEY_CURRENT_FORM);
        }
      }
      
      // Forward the user to the wait screen.
      if (TRACING) {
        System.out.println("  Returning mapping.findForward for 'pleaseWait'. Done for now.");
      }
      // Struts returns null here if the mapping defines no "pleaseWait" forward.
      return mapping.findForward("pleaseWait");
    }
    
    // The following code is executed for the second request, coming from the wait screen.
    if (TRACING) {
      System.out.println("  This is the second request for the action, from the wait screen.");
    }
    
    // If nothing is stored, for example after a GET first request or a failed clone, the form
    // Struts supplied is used.
    ActionForm formToUse = form;
    
    // Retrieve and use the form that was originally posted with the initial request, if any, and
    // clear it from the session so that it isn't used again with a later request.
    ActionForm storedForm = getStoredForm(session);
    if (storedForm != null) {
      if (TRACING) {
        System.out.println("  Using (and clearing) the form stored in the session:\n" + storedForm);
        ASBWebUtils.dumpObject(4, "Stored form", storedForm, true);
      }
      // The form is removed before use, so a later wait-screen round trip cannot pick up this
      // stale form.
      session.removeAttribute(KEY_CURRENT_FORM);
      formToUse = storedForm;
    }
    
    // Perform struts processing on the request.
    
    return super.processActionPerform(request, response, action, formToUse, mapping);
  }
  
  /**
   * Returns whether the named ActionMapping instance represents a long-running
   * operation. An action is defined as a long-running operation by setting it's
   * "parameter" element value to "processWithWait".
   */
  private boolean isLongRunningOperation(ActionMapping actionMapping) { 
    // A null mapping is treated as not long-running rather than failing.
    return actionMapping != null && ("processWithWait".equals(actionMapping.getParameter()));
  }
  
  
  /**
   * @return Whether the incoming request has the parameter "cache" set to "set".
   */
  private boolean isSettingCache(HttpServletRequest request) {
    // Only the exact value "set" turns cache setting on. A missing parameter yields false.
    return "set".equals(request.getParameter("cache"));
  }
  
  /**
   * Retrieves and returns the ActionForm stored in the session under the key defined in this
   * class. Will be null if nothing has been stored.
   */
  private ActionForm getStoredForm(HttpSession session)
  {
    // If something other than an ActionForm is stored under this key, this cast throws
    // ClassCastException.
    return (ActionForm)session.getAttribute(KEY_CURRENT_FORM);
  }
}
