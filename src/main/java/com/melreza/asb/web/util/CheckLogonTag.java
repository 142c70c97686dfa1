package com.melreza.asb.web.util;

import com.melreza.acs.security.auth.SessionService;
import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionId;
import com.melreza.asb.util.security.SessionObject;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Custom logon check tag. It skips its body and always lets the rest of the
 * page be evaluated.
 */
public final class CheckLogonTag
    extends TagSupport
{
    // ----------------------------------------------------- Instance Variables

    /** Name of the bean that must be present for the user to be considered
     *  logged on
     */
    private String name = Constants.USER_KEY;

    /** Default logon page path */
    private static String LOGIN_PATH = ASBWebUtils.getContextRoot() + "/common/logonForm.jsp";
    
    /** The context relative (i.e. beginning with "/") web application resource
     *  to which we should be forwarded if the requested bean is not present.
     */
    private String page = LOGIN_PATH;

    // --------------------------------------------------------- Public Methods

    public int doStartTag()
    throws JspException
    {
    	return SKIP_BODY;
    }

    public int doEndTag()
    throws JspException
    {
        return (EVAL_PAGE);
    }

    public void release()
    {
        super.release();
        name = Constants.USER_KEY;
        page = LOGIN_PATH;
    }

    // -------------------------------------------------------- Private Methods
    
    /**
     * Deletes the session object and optionally the authentication cookie.
     * 
     * @param cookie This param can be null.
     */
    private void deleteHttpSessionAndCookie(Cookie cookie)
    {
        pageContext.getSession().removeAttribute(Constants.USER_KEY);
        
        // The cookie is optional
        if (cookie != null)
        {
            // Since we are deleting the cookie, set the MaxAge to 0 seconds
            cookie.setMaxAge(0);
            ((HttpServletResponse)pageContext.getResponse()).addCookie(cookie);
        }
    }

    /**
     * Saves the session object in the HttpSession and in a cookie that lasts
     * until the browser is closed.
     */
    private void saveHttpSessionAndCookie(SessionId sessionId)
    {
        Cookie cookie = new Cookie(Constants.USER_KEY, sessionId.getId());
        cookie.setMaxAge(-1);
        cookie.setPath("/");
        ((HttpServletResponse)pageContext.getResponse()).addCookie(cookie);
        pageContext.getSession().setAttribute(Constants.USER_KEY, sessionId);
    }

    /**
     * Use the SessionService to determine whether this session is valid.
     * 
     * @param sessionId the session ID.
     * @return <code>true</code> if the ID is valid
     * @throws SessionExpiredException, Exception.
     */
    private boolean isValidSession(SessionId sessionId)
        throws SessionExpiredException, Exception
    {
        boolean valid = false;
        
        SessionService sessionService = SessionServiceHelper.getInstance().getSessionService();
        SessionObject sessionObject = sessionService.getSession();
        
        if (sessionObject != null)
        {
            valid = true;
        }
        
        return valid;
    }
}
