/*
 * Struts Tiles request processor whose action step hands off straight to the superclass, so
 * actions run unchanged. isValidSession probes the session by calling touchSession on the
 * authentication service: success gives true, and any exception gives false. touchSession takes no
 * argument, so the probe never uses the sessionId passed in.
 */
package com.melreza.asb.web.util;

import com.melreza.acs.security.auth.AuthenticationService;
import com.melreza.asb.util.security.SessionId;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.tiles.TilesRequestProcessor;

public class ASBRequestProcessor extends TilesRequestProcessor
{
    private final static String LOGON_PAGE  = "/SubmitLogon.do";
    private final static String LOGOUT_PAGE = "/Logoff.do";
    private final static String EXPIRED_SESSION = "ExpiredSession";

    @Override
    protected ActionForward processActionPerform(HttpServletRequest request,
                                                 HttpServletResponse response,
                                                 Action action,
                                                 ActionForm form,
                                                 ActionMapping mapping)
            throws IOException, ServletException
    {
        // No extra handling is added; the request goes through the standard Tiles action
        // processing.
        return super.processActionPerform(request, response, action, form, mapping);

    }

    /**
     * Any exception, not only an expired session, is reported as "session is expired" and returns
     * false. The messages go to standard output, not to a logger.
     */
    private boolean isValidSession( SessionId sessionId )
    {
        boolean valid = false;

        try
        {
			AuthenticationService authenticationService = AuthenticationServiceHelper.getInstance()
					.getAuthenticationService();
				authenticationService.touchSession();
				valid = true;

			System.out.println("[ASBRequestProcessor]: found sessionId in session service.");
		}
	        catch (Exception e)
	        {
				System.out.println("[ASBRequestProcessor]: session is expired.");
			}
		
		return valid;
	}
}
