/*
 * Authenticates each console request around the filter chain. Before the chain, it ends logoff
 * touches, keeps an existing service session alive or only checks it, and marks logins in progress
 * with a cookie. After the chain, it logs the user in to the authentication service. doFilter
 * drives everything, using the static URL and header tests to choose a branch and
 * stripProtocolAndServer to reduce a silent-login target to a path. The "authenticating" cookie
 * and the cached "auth_flag" entry carry state between requests: the cookie stops session touches
 * during a login, and the flag stops repeated logins.
 */
package com.melreza.asb.web.util;

import com.melreza.acs.security.auth.SessionService;
import com.melreza.asb.util.security.ClientId;
import com.melreza.asb.util.security.ClientType;
import com.melreza.asb.util.security.SecurityHelper;
import com.melreza.asb.util.security.ServerSecurityHelper;
import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.util.security.SessionId;
import com.melreza.asb.util.security.SessionInfo;
import com.melreza.asb.util.security.impl.ASBUserName;
import com.melreza.asb.util.service.Language;
import com.melreza.asb.web.util.resources.Strings;
import com.ibm.is.isf.j2ee.J2EEFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.LoginException;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet filter that processes authentication requests.
 *
 * If the principal carries an ASB session id, the session is touched
 * (unless touching is suppressed or the temporary authenticating cookie is present);
 * failures invalidate the LTPA cookies and the HTTP session and redirect to the login
 * or login error page. When touching is suppressed, the session is only checked for validity.
 *
 * After the chain has run, a login submission (URL ending with 'j_security_check'),
 * or a principal that is not yet flagged as authenticated, is logged in through
 * AuthenticationService.login() using j_username.
 */
public final class ASBAuthenticationFilter extends ASBFilter
{

	/**
	 * Every message in this class is logged at FINER, so none of them appears unless that level is
	 * enabled.
	 */
	protected static Logger logger = Logger.getLogger(ASBAuthenticationFilter.class.getName());

	/**
	 * isLogoutTouch compares the header value case-sensitively, so only the exact string "true"
	 * counts; "TRUE" does not.
	 */
	public static final String LOGOFF_TOUCH_HEADER_NAME = "ASBLogoffTouch";

	/**
	 * Value of the "authenticating" cookie, set while a login is in progress; hasCookieWithValue
	 * must find this exact value for the touch to be skipped.
	 */
	private static final String AUTH_COOKIE_VALUE = "ASB Auth";

	/**
	 * getRequestURL excludes the query string, so the suffix test is not affected by parameters
	 * such as requestUrl.
	 */
	private static boolean isSilentLogin(HttpServletRequest req)
	{

		String requestURL = req.getRequestURL().toString();
		if (requestURL == null)
		{
			return false;
		}
		return (requestURL.endsWith("silentLogin.jsp"));
	}

	/**
	 * doFilter uses this suffix test twice: before the chain, to set the authenticating cookie,
	 * and after it, to run the service login.
	 */
	private static boolean isLoginSubmission(HttpServletRequest req)
	{

		String requestURL = req.getRequestURL().toString();
		if (requestURL == null)
		{
			return false;
		}
		return (requestURL.endsWith("j_security_check"));
	}

	/**
	 * Diagnostic dump of cookie names and session attributes. getSession(false) stops the dump
	 * from creating a session, and any exception while reading the session is logged and
	 * swallowed, so the dump never stops the request.
	 */
	private void dumpCookie(HttpServletRequest req)
	{
		if (!logger.isLoggable(Level.FINER))
		{
			return;
		}

		logger.finer("dumpCookie: check cookie for " + req.getRequestURL().toString());

		// check cookies
		Cookie[] requestCookies = req.getCookies();
		if (requestCookies == null)
		{
			logger.finer("dumpCookie: no cookie.");
		} else
		{
			for (int i = 0; i < requestCookies.length; i++)
			{
				String name = requestCookies[i].getName();
				// cookie values may carry session tokens, so they are not logged
				logger.finer("dumpCookie: Cookie[" + i + "]: " + name + "=***");
			}
		}

		logger.finer("dumpCookie: dump HTTP session >>>");
		try
		{
			// session
			HttpSession session = req.getSession(false);
			if (session != null)
			{
				String id = session.getId();
				logger.finer("dumpCookie: Session=" + session);
				logger.finer("dumpCookie: SessionId=" + id);
				logger.finer("dumpCookie: ServletContext="
						+ session.getServletContext().getServletContextName());
				int i = 0;
				Enumeration enu = session.getAttributeNames();
				while (enu.hasMoreElements())
				{
					Object key = enu.nextElement();
					Object value = session.getAttribute((String) key);
					logger.finer("dumpCookie: Attr[" + (i++) + "]: " + key + "=" + value);
				}
			} else
			{
				logger.finer("dumpCookie: Session is null.");
			}
		} catch (Exception e)
		{
			logger.finer("dumpCookie caught exception: " + e.getMessage());
			e.printStackTrace();
		}
		logger.finer("dumpCookie: end of dump HTTP session <<<");
	}

	/**
	 * The URL test is a substring match anywhere in the URL, so a path such as
	 * "/x/moduleSessionInvalidate/y" also counts as a logoff touch.
	 */
	private static boolean isLogoutTouch(HttpServletRequest req)
	{

		String headerValue = req.getHeader(LOGOFF_TOUCH_HEADER_NAME);
		if ((headerValue != null) && (headerValue.equals("true")))
		{
			return true;
		} else
		{
			String requestURL = req.getRequestURL().toString();
			if (requestURL.indexOf("/moduleSessionInvalidate") >= 0)
			{
				return true;
			} else
			{
				return false;
			}
		}
	}
	private static final String PROTOCOL_HTTP = "http://";
	private static final String PROTOCOL_HTTPS = "https://";

	private String stripProtocolAndServer(String url)
	{
		if ((url != null) && (url.length() > 0))
		{
			String protocolAndServerLessUrl = url;
			String protocol = null;
			String lcUrl = url.toLowerCase();

			if (lcUrl.startsWith(PROTOCOL_HTTP))
			{
				protocol = PROTOCOL_HTTP;
			} else if (lcUrl.startsWith(PROTOCOL_HTTPS))
			{
				protocol = PROTOCOL_HTTPS;
			}

			if (protocol != null)
			{
				protocolAndServerLessUrl = protocolAndServerLessUrl.substring(protocol.length());
				int nextSlash = protocolAndServerLessUrl.indexOf('/');
				if (nextSlash > 0)
				{
					logger.finer("Unexpected protocol and server ('" + protocol
							+ protocolAndServerLessUrl.substring(0, nextSlash)
							+ "') found in silentLogin URL. Removing.");
					// remove server portion, keep path after that
					protocolAndServerLessUrl = protocolAndServerLessUrl.substring(nextSlash);
				}
			}
			url = protocolAndServerLessUrl;
		}

		return url;
	}

	/**
	 * Steps run in a fixed order: request setup, logoff short-circuit, session touch or check,
	 * silent-login cookie, the chain, then the post-chain login. Every failure branch before the
	 * chain returns without calling chain.doFilter.
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
	{

		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;

		dumpCookie(req);

		// Runs before the chain so that Struts code further down finds a locale in any existing
		// session.
		setLocaleIfNeeded(req);

		// the console application expects request data in UTF-8
		request.setCharacterEncoding("UTF-8");

		String currentURL = req.getRequestURL().toString();

		// noSessionTouch=true asks to check the session without touching it
		boolean noSessionTouch = false;
		{
			// If reading the parameter fails, noSessionTouch stays false and the session is
			// touched as usual.
			try
			{
				String noSessionTouchStr = req.getParameter("noSessionTouch");
				noSessionTouch = ((noSessionTouchStr != null) && (noSessionTouchStr
						.equals("true")));
			} catch (Exception e)
			{
				;
			}
		}

		boolean touchSuppressed = noSessionTouch;

		// filter not initialized or already destroyed
		if (filterConfig == null)
		{
			return;
		}

		// A logoff touch clears the token cookies and the HTTP session, then writes the text
		// result "done" without calling the chain, so the session is never touched first.
		if (isLogoutTouch(req))
		{
			logger.finer("isLogoutTouch returns true for " + req.getRequestURL().toString());
			ASBWebUtils.invalidLTPATokenCookies(req, res);
			ASBWebUtils.invalidateExistingHttpSession(req, res);
			AjaxUtils.writeTextResult(res, "done");
			return;
		}

		Principal principal = req.getUserPrincipal();
		// A non-null id selects the keep-alive branch below; otherwise the request can only mark a
		// login in progress.
		SessionId asbSessionId = SecurityHelper.getSessionIdFromPrincipal(principal);

		boolean hasTempAuthCookie = false;
		if (asbSessionId != null)
		{
			// While the authenticating cookie is present and touching is not suppressed, neither
			// the touch nor the validity check runs.
			hasTempAuthCookie = ASBWebUtils.hasCookieWithValue(req, "authenticating", AUTH_COOKIE_VALUE);
			if (!touchSuppressed && !hasTempAuthCookie)
			{
				try
				{
					// Touching extends the service session. Every failure clears the token cookies
					// and the HTTP session before redirecting, so the browser must sign in again.
					// Only AuthenticationServiceHelperException goes to the error page; expiry,
					// LoginException and any other exception go to the login form.
					getAuthSvc().touchSession();
				} catch (SessionExpiredException see)
				{
					logger.finer("ASBAuthenticationFilter - SessionExpiredException in touchSession for "
							+ asbSessionId + " (" + currentURL + " )");
					see.printStackTrace();
					ASBWebUtils.invalidLTPATokenCookies(req, res);
					ASBWebUtils.invalidateExistingHttpSession(req, res);
					res.sendRedirect("/ibm/iis/console/loginForm.jsp");
					return;
				} catch (LoginException lxp)
				{
					logger.finer("**** ASBAuthenticationFilter - LoginException: "
							+ asbSessionId + " (" + currentURL + ") " + lxp.getMessage());
					lxp.printStackTrace();
					ASBWebUtils.invalidLTPATokenCookies(req, res);
					ASBWebUtils.invalidateExistingHttpSession(req, res);
					res.sendRedirect("/ibm/iis/console/loginForm.jsp");
					return;
				} catch (AuthenticationServiceHelperException asxp)
				{
					logger.finer("**** ASBAuthenticationFilter - AuthenticationServiceHelperException: "
							+ asbSessionId
							+ " ("
							+ currentURL
							+ ") "
							+ asxp.getMessage());
					asxp.printStackTrace();
					ASBWebUtils.invalidLTPATokenCookies(req, res);
					ASBWebUtils.invalidateExistingHttpSession(req, res);
					res.sendRedirect("/ibm/iis/console/loginError.jsp");
					return;
				} catch (Exception exp)
				{
					logger.finer("**** ASBAuthenticationFilter - Other Exception: "
							+ asbSessionId + " (" + currentURL + ") " + exp.getMessage());
					exp.printStackTrace();
					ASBWebUtils.invalidLTPATokenCookies(req, res);
					ASBWebUtils.invalidateExistingHttpSession(req, res);
					res.sendRedirect("/ibm/iis/console/loginForm.jsp");
					return;
				}
			} else if (touchSuppressed)
			{
				try
				{
					// With touching suppressed, the session is only validated. An invalid session,
					// or any failure while checking it, returns without calling the chain and
					// without sending a redirect.
					SessionService sessionService = SessionServiceHelper.getInstance()
							.getSessionService();
					if (!sessionService.isSessionValid())
					{
						logger.finer("**** ASBAuthenticationFilter - SessionService says session not found and not valid.");
						return;
					}

				} catch (RemoteException sexp)
				{
					logger.finer("**** ASBAuthenticationFilter got RemoteException getting/checking sessionService: "
							+ sexp);
					return;
				} catch (Exception exp)
				{
					logger.finer("**** ASBAuthenticationFilter got Exception getting/checking sessionService: "
							+ exp);
					return;
				}
			}
		} else if (isLoginSubmission(req) || ((principal != null) && getCachedObject("auth_flag")))
		{
			// a login is in progress: mark it with the authenticating cookie
			Cookie cookie = new Cookie("authenticating", AUTH_COOKIE_VALUE);
			// The path limits the cookie to the console, where hasCookieWithValue reads it on
			// later requests. No max age is set, so the cookie lasts only for the browser session.
			cookie.setPath("/ibm/iis/console");
			res.addCookie(cookie);
		}

		if (isSilentLogin(req))
		{
			String requestedUrl = stripProtocolAndServer(req.getParameter("requestUrl"));
			if ((requestedUrl != null) && (requestedUrl.length() > 0))
			{
				String encodedRequestUrl;

				// A relative value such as "ibm/x" becomes "/ibm/x", so the stored target always
				// starts with a slash.
				if (requestedUrl.charAt(0) != '/')
				{
					requestedUrl = '/' + requestedUrl;
				}
				try
				{
					encodedRequestUrl = URLEncoder.encode(requestedUrl,
							com.melreza.acs.web.resources.Constants.URL_ENCODING_FORMAT);
				} catch (UnsupportedEncodingException uee)
				{
					logger.finer("**** ASBAuthenticationFilter - UnsupportedEncodingException for silentLogin url: "
							+ requestedUrl + " ; " + uee.getMessage());
					uee.printStackTrace();
					ASBWebUtils.invalidLTPATokenCookies(req, res);
					ASBWebUtils.invalidateExistingHttpSession(req, res);
					res.sendRedirect("/ibm/iis/console/loginForm.jsp");
					return;
				}
				requestedUrl = "silentLoginRedirect.jsp" + "?"
						+ "requestUrl" + "=" + encodedRequestUrl;
				String userStorageKey = J2EEFactory.getCurrentServer().getRedirectionCookie();
				Cookie cookie = new Cookie(userStorageKey, requestedUrl);
				// Max age -1 keeps this a browser-session cookie, and path "/" sends it to every
				// application on the server.
				cookie.setMaxAge(-1);
				cookie.setPath("/");
				res.addCookie(cookie);
			}
		}

		// The chain receives the wrapper, but the post-chain code below still reads the unwrapped
		// req.
		HTTPRequestWrapper requestWrapper = new HTTPRequestWrapper((HttpServletRequest) request);
		chain.doFilter(requestWrapper, response);

		// A root login exception recorded during the chain is copied into the session under ERROR
		// and ends the filter, so the login below is skipped. getSession() creates a session if
		// none exists.
		if (ServerSecurityHelper.getRootLoginException() != null)
		{
			Throwable rootExp = ServerSecurityHelper.getRootLoginException();
			req.getSession().setAttribute(	"ERROR", rootExp.getMessage());
			return;
		}

		// The post-chain login runs for a form-login post, or for a principal whose valid service
		// session has no auth_flag yet. Caching auth_flag afterwards makes getCachedObject return
		// false, so a principal is logged in once per service session.
		if ((isLoginSubmission(req)) || ((principal != null) && (getCachedObject("auth_flag"))))
		{
			logger.finer("*** This statement in the filter should be printed only once ***");
			String userName = req.getParameter("j_username");
			if ((userName == null) && (principal != null))
			{
				// started by a signed-in principal without auth_flag: no j_username is posted
				userName = principal.getName();
			}
			Locale clientLocale = req.getLocale();

			try
			{
				// If the name contains a client id, the login is marked as coming from a trusted
				// client; isSystem is passed straight into SessionInfo.
				ASBUserName asbUserName = new ASBUserName(userName);

				ClientId clientId = null;
				boolean isTrustedClient = false;
				if (asbUserName.getClientId() != null)
				{
					clientId = new ClientId(asbUserName.getClientId());
					isTrustedClient = true;
				}
				SessionInfo sInfo = new SessionInfo(null, req.getRemoteHost(), ClientType.WEB,
						clientId, isTrustedClient, asbUserName.isSystem());
				sInfo.setClientLanguage(Language.getLanguageForLocale(clientLocale));
				sInfo.setClientLocale(clientLocale);
				try
				{
					TimeZoneHelper tzHelper = TimeZoneHelper.getInstance();
					TimeZone clientTimeZone = tzHelper.getClientTimeZone(req);
					sInfo.setClientTimeZone(clientTimeZone);
				} catch (Exception exp)
				{
					// the time zone is optional; log in without it
					logger.finer("Exception getting time zone: " + exp.getMessage());
				}

				// The login passes a null password. On success, the returned session's id replaces
				// asbSessionId and auth_flag is cached in the session service.
				asbSessionId = getAuthSvc().login(asbUserName.getUserName(), null, sInfo).getId();
				getSessionSvc().putCachedObject("auth_flag", Boolean.TRUE);

			} catch (LoginException lxp)
			{
				// A LoginException keeps the HTTP session and only stores the root cause under
				// ERROR if there is one. The two catches below invalidate the HTTP session
				// instead.
				logger.finer(Strings.D_FAIL_TO_LOGIN.getText(new Object[]
				{ userName, lxp.getMessage() }));
				lxp.printStackTrace();
				if (ServerSecurityHelper.getRootLoginException() != null)
				{
					Throwable rootExp = ServerSecurityHelper.getRootLoginException();
					req.getSession().setAttribute(	"ERROR", rootExp.getMessage());
				}
			} catch (AuthenticationServiceHelperException asxp)
			{
				logger.finer(Strings.D_FAIL_TO_LOGIN.getText(new Object[]
				{ userName, asxp.getMessage() }));
				asxp.printStackTrace();
				ASBWebUtils.invalidateExistingHttpSession(req, res);
			} catch (Exception exp)
			{
				logger.finer(Strings.D_FAIL_TO_LOGIN.getText(new Object[]
				{ userName, exp.getMessage() }));
				exp.printStackTrace();
				ASBWebUtils.invalidateExistingHttpSession(req, res);
			}
		}
	}

	/**
	 * Sets the server default locale into the session
	 * (key=org.apache.struts.action.LOCALE) if a session exists and has no locale yet.
	 */
	private void setLocaleIfNeeded(HttpServletRequest req)
	{

		// getSession(false) means no session is created just to hold a locale.
		HttpSession session = req.getSession(false);

		if (session == null)
		{
			return;
		}

		if (session.getAttribute("org.apache.struts.action.LOCALE") == null)
		{
			// This stores the server JVM's default locale, not the locale the request sent.
			session.setAttribute("org.apache.struts.action.LOCALE", Locale.getDefault());
		}

	}
}
