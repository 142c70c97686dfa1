/*
 * Writes each parameter stored under the request's cacheId as a text/plain line name=[values],
 * sorted by name, and clears that cache entry when refreshCache is true. Returning null tells
 * Struts the response is complete, so no forward follows.
 */
package com.melreza.asb.web.util;

import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Test-only action (struts-config-test.xml): writes the parameters cached under the request's
 * cacheId, then clears them when the request says refreshCache=true.
 */
public class CacheEchoAction extends BaseAction
{
    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {
        String cacheId = request.getParameter(CACHEID);
        // Read before the refresh, so the refreshing request still prints what was stored and only
        // the next request prints nothing.
        Hashtable cached = getCache(request, cacheId);
        if ("true".equals(request.getParameter(REFRESH_CACHE)))
        {
            refreshCache(request, cacheId);
        }
        response.setContentType("text/plain");
        PrintWriter out = response.getWriter();
        if (cached != null)
        {
            for (Object key : new TreeSet(cached.keySet()))
            {
                out.println(key + "=" + Arrays.asList((String[]) cached.get(key)));
            }
        }
        return null;
    }
}
