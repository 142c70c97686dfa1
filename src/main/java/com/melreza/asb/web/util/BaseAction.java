package com.melreza.asb.web.util;

import com.melreza.asb.util.logging.LogHelper;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Base Struts action providing forward lookups and request parameter caching.
 */
public class BaseAction
    extends Action
{
    /** Session key for user object */
    public static final String USER_KEY = "user";

    /**
     * The session key specifying the servlet path in cases where
     * the Struts Action setup is returned but request.getServletPath()
     * doesn't reflect this change.
     */
    public static final String SERVLET_PATH = "servletPath";
    
    /**
     * The session key specifying an alternate parameter map in cases where
     * the Struts Action setup is returned but request.getParameterMap()
     * doesn't reflect this change.
     */
    public static final String PARAMETER_MAP = "parameterMap";

    /** Global Error Message String */
    public static final String ASB_MESSAGE = "com.melreza.asb.web.GLOBAL_MESSAGE";

    /** Global Error String */
    public static final String ASB_ERROR = "com.melreza.asb.web.GLOBAL_ERROR";

    /** Constant for Utility method to set an attribute in web client bean */
    public static final String SET_CACHE = "set";

    /** Constant for Utility method to get an attribute in web client bean */
    public static final String GET_CACHE = "get";

    /** Constant for Utility method to get a Web Client Bean */
    public static final String CACHE = "cache";

    /** Constant for Utility method for getting cacheId (path of URL) */
    public static final String CACHEID = "cacheId";

    /** Constant for Utility method for refreshCache */
    public static final String REFRESH_CACHE = "refreshCache";

    /** Log helper */
    public LogHelper log = WebLogHelper.newLogHelper();

    /**
     * Convenience method to find the failure forward by name
     * 
     * @param mapping
     *            Established ActionMapping
     */
    protected ActionForward findFailure(ActionMapping mapping)
    {
        return mapping.findForward("failure");
    }

    /**
     * Convenience method to find the success forward by name
     * 
     * @param mapping
     *            Established ActionMapping
     */
    protected ActionForward findSuccess(ActionMapping mapping)
    {
        return mapping.findForward("success");
    }

    /**
     * Caches a copy of the request parameter map, using the request URI as
     * the cache id.
     * 
     * @param request
     */
    protected void setCache(HttpServletRequest request)
    {
        String requestUri = request.getRequestURI();
        setCache(request, requestUri);
    }

    /**
     * Caches a copy of the request parameter map under the given cache id.
     * 
     * @param request
     * @param cacheId
     *            unique identifier for each action
     */
    protected void setCache(HttpServletRequest request, String cacheId)
    {
        // Create a copy of the parameterMap and store
        Hashtable parameterMap = new Hashtable(request.getParameterMap());
        WebClientBean webClientBean = new WebClientBean();
        CacheObject cacheObject = new CacheObject(parameterMap);
        webClientBean.putCachedObject(request, cacheId, cacheObject);
    }

    /**
     * Returns the cached parameter map stored under the request URI, or
     * null if there is none.
     * 
     * @param request
     */
    protected Hashtable getCache(HttpServletRequest request)
    {
        String requestUri = request.getRequestURI();
        return getCache(request, requestUri);
    }

    /**
     * Returns the cached parameter map stored under the given cache id, or
     * null if there is none.
     * 
     * @param request
     * @param cacheId
     *            unique identifier for each action
     */
    protected Hashtable getCache(HttpServletRequest request, String cacheId)
    {
        Hashtable parameterMap = null;
        WebClientBean webClientBean = new WebClientBean();
        CacheObject cacheObject = webClientBean.getCachedObject(request, cacheId);
        if(cacheObject != null)
        {
            parameterMap = (Hashtable)cacheObject.getObject();
        }
        return parameterMap;
    }

    /**
     * Clears the cache entry stored under the request URI.
     * 
     * @param request
     */
    protected void refreshCache(HttpServletRequest request)
    {
        String requestUri = request.getRequestURI();
        refreshCache(request, requestUri);
    }

    /**
     * Clears the cache entry stored under the given cache id.
     * 
     * @param request
     * @param cacheId
     *            unique identifier for each action
     */
    protected void refreshCache(HttpServletRequest request, String cacheId)
    {
        WebClientBean webClientBean = new WebClientBean();
        webClientBean.putCachedObject(request, cacheId, null);
    }

    /**
     * Stores the exception in the session under the exception trace key.
     * 
     * @param request The HTTP request
     * @param t The exception trace
     */
    protected void setExceptionTrace(HttpServletRequest request, Throwable t)
    {
        request.getSession().setAttribute(Constants.EXCEPTION_TRACE_KEY, t);
    }
}
