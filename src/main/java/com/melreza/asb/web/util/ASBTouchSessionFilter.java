package com.melreza.asb.web.util;

import com.melreza.asb.util.security.SecurityHelper;
import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionId;

import java.io.IOException;
import java.security.Principal;

import javax.security.auth.login.LoginException;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** 
 * A <b>Filter</b> that takes care of "touching" a user's session.  This filter calls the
 * auth service touchSession method which effectively refreshes the session.
 */
public final class ASBTouchSessionFilter extends ASBFilter {


    /**
     * Checks and touches a user session.
     * 
     * @param request
     *            a <b>ServletRequest</b> value
     * @param response
     *            a <b>ServletResponse</b> value
     * @param chain
     *            a <b>FilterChain</b> value
     * @exception IOException
     *                if an error occurs
     * @exception ServletException
     *                if an error occurs
     */
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException
    {
        HttpServletRequest req = (HttpServletRequest) request;
        HttpServletResponse res = (HttpServletResponse) response;
        String contextRoot = ASBWebUtils.getContextRoot();

        // Without a filter config, the chain is not invoked, so the request goes no further and
        // the response stays empty.
        if (filterConfig == null) {
            return;
        }

        Principal p = req.getUserPrincipal();
        SessionId sessionId = SecurityHelper.getSessionIdFromPrincipal(p);
        // The session is touched only when the principal yields a session id. Otherwise the
        // request passes on unchanged.
        if (sessionId != null) {
            try {
                // Every failure path clears the LTPA cookies and the HTTP session before
                // redirecting, so the stale login cannot be reused.
                getAuthSvc().touchSession();
            } catch (SessionExpiredException ex) {
                // if we have an expired session then
                // remove authentication tracking cookie
                ASBWebUtils.invalidLTPATokenCookies(req, res);
                
                // and invalidate the http session as well
                ASBWebUtils.invalidateExistingHttpSession(req, res);
                
                // redirect user to index.jsp
                res.sendRedirect(contextRoot + "/index.jsp");
                // Returning after the redirect keeps the chain from running on a response that has
                // already been sent.
                return;
            } catch (LoginException le) {
                // Expire session and return to login page.
                ASBWebUtils.invalidLTPATokenCookies(req, res);
                ASBWebUtils.invalidateExistingHttpSession(req, res);
                res.sendRedirect(contextRoot + "/index.jsp");
                return;
            } catch (AuthenticationServiceHelperException ashex){
                // go to the error page
                ASBWebUtils.invalidLTPATokenCookies(req, res);
                ASBWebUtils.invalidateExistingHttpSession(req, res);
                // Auth-service helper failures go to the login error page instead of index.jsp.
                res.sendRedirect(contextRoot + "/loginError.jsp");
                return;
            }
        }

        chain.doFilter(request, response);
    }

}
