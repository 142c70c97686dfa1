package com.melreza.asb.web.util.tags;

import com.melreza.acs.security.auth.SessionService;
import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionId;
import com.melreza.asb.util.security.SessionObject;
import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SessionServiceHelper;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag whose start and end steps do nothing; the private helpers below keep a "user" session
 * attribute and a "user" cookie in step.
 */
public final class CheckLogonTag
    extends TagSupport
{
    private String name = "user";
    /**
     * Built once when the class loads, from the context root at that time; release() puts page
     * back to this value.
     */
    private static String LOGIN_PATH = ASBWebUtils.getContextRoot() + "/common/logonForm.jsp";
    private String page = LOGIN_PATH;

    /**
     * No-op: Only to satisfy the pared interface definition.
     *
     * @return response to parser.
     * @throws JspException by parser
     */
    public int doStartTag()
        throws JspException
    {
        return (SKIP_BODY);
    }

    /**
     * No-op: lets the parser continue with the rest of the page.
     *
     * @return response to parser.
     * @throws JspException by parser
     */
    public int doEndTag()
        throws JspException
    {
        return (EVAL_PAGE);
    }

    /**
     * Release all allocated resources.
     */
    public void release()
    {
        super.release();
        // Resets to the field defaults so a reused tag instance does not carry attributes into its
        // next use.
        this.name = "user";
        this.page = LOGIN_PATH;
    }
    
    /*
     * Deletes the user object from the session and removes the 
     * user from the cookie.
     */
    private void deleteHttpSessionAndCookie(Cookie cookie)
    {
        pageContext.getSession().removeAttribute("user");
        if (cookie != null) {
            // Max age 0 tells the browser to delete the cookie, which only happens once it is
            // added back to the response.
            cookie.setMaxAge(0);
            ((HttpServletResponse)pageContext.getResponse()).addCookie(cookie);
        }
    }
    
    /*
     * Saves the user object in the session and stores the user key 
     * in a cookie so the user does not need to re-logon.
     */
    private void saveHttpSessionAndCookie(SessionId sessionId)
    {
        Cookie cookie = new Cookie("user", sessionId.getId());
        // Path "/" makes the browser send the cookie for every path on the host.
        cookie.setMaxAge(-1); // lives while browser is open
        cookie.setPath("/");
        ((HttpServletResponse)pageContext.getResponse()).addCookie(cookie);
        
        // save in session
        pageContext.getSession().setAttribute("user", sessionId);
    }
    
    /**
     * Returns true exactly when the session service returns a non-null session object.
     */
    private boolean isValidSession(SessionId sessionId) 
        throws SessionExpiredException, Exception
    {
        boolean valid = false;
        SessionService sessionService = SessionServiceHelper.getInstance().getSessionService();
        SessionObject sessionObject = sessionService.getSession();
        if (sessionObject != null) {
            valid = true;
        }
        return valid;
    }
}
