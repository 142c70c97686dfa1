package com.melreza.asb.web.util;

import com.melreza.acs.security.auth.AuthenticationService;
import com.melreza.asb.util.security.SessionId;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * <p>
 * This class is the LogonAction
 * </p>
 *
 */

public final class LogonAction extends BaseAction {
    // the username request attribute
    static String USERNAME = "username";
    // the password request attribute
    static String PASSWORD = "password";

    /**
     * Saves the user information for the current session and saves the sessionId within the user bean
     * 
     * @param request -
     *            the page request
     * @param response -
     *            the page response
     * @param sessionId -
     *            the session-id information
     */
    protected void saveUserSession(HttpServletRequest request, HttpServletResponse response, SessionId sessionId) {
        // save the cookie
        Cookie sessionCookie = new Cookie("user", sessionId.getId());
        // A max age of -1 makes this a browser-session cookie. The path "/" sends it with every
        // request to this host.
        sessionCookie.setMaxAge(-1);
        sessionCookie.setPath("/");
        response.addCookie(sessionCookie);
        // re-save the session - this may be needed to do
        HttpSession session = request.getSession(true);
        // The session keeps the whole SessionId, while the cookie carries only its id string.
        session.setAttribute("user", sessionId);
    }

    /**
     * Authenticates the user
     * 
     * @param username -
     *            the username
     * @param password -
     *            the password
     * @return the SessionId or null if failed to authenticate
     */
    protected SessionId authenticateUser(String username, String password, ActionMessages errors) {
        // Returns null on any failure, with exactly one global message added to errors. A null
        // password fails inside the try and is reported as a failed authentication.
        SessionId sessionId = null;
        try {
            AuthenticationService authenticationService = AuthenticationServiceHelper.getInstance()
                    .getAuthenticationService();

            sessionId = authenticationService.login(username, password.toCharArray(), null).getId();
        } catch (AuthenticationServiceHelperException ashe) {
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("error.no.authentication.service"));
        } catch (Exception ex) {
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("error.authentication.failed"));
        }

        return sessionId;
    }

    /**
     * Process the specified HTTP request
     * 
     * @param mapping -
     *            instance of action mapping
     * @param form -
     *            instance of action form which provides info on the selected
     *            item
     * @param request -
     *            servlet request
     * @param response -
     *            servlet response
     * @return ActionForward - address of the page to be redirected to
     * @exception Exception -
     *                An exception in the action handler implementation class.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // No authentication happens here. Every request is sent back to the input page with an
        // error, and neither helper method above is called.
        ActionMessages errors = new ActionMessages();

        errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
                "LogonAction is not supposed to be used anymore"));
        this.saveErrors(request, errors);
        return (mapping.getInputForward());
    }

}
