/*
 * Base for servlet filters that reach the authentication and session services through their
 * singleton helpers. init and destroy set and clear filterConfig, which ASBAuthenticationFilter
 * checks for null so that it does nothing outside the filter lifecycle. getCachedObject folds a
 * validity check and a cache lookup into a single boolean, and getLogger creates a LogHelper on
 * first use.
 */
package com.melreza.asb.web.util;

import com.melreza.acs.security.auth.AuthenticationService;
import com.melreza.acs.security.auth.SessionService;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.security.SessionExpiredException;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public abstract class ASBFilter implements Filter
{

	protected LogHelper log = null;
	protected FilterConfig filterConfig = null;

	public void init(FilterConfig fConfig)
	{
		filterConfig = fConfig;
	}

	public void destroy()
	{
		filterConfig = null;
	}

	public abstract void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException;

	/**
	 * Each call goes through the helper singleton again; the filter keeps no reference to the
	 * service.
	 */
	protected AuthenticationService getAuthSvc() throws AuthenticationServiceHelperException
	{
		return AuthenticationServiceHelper.getInstance().getAuthenticationService();
	}

	protected SessionService getSessionSvc() throws SessionServiceHelperException
	{
		return SessionServiceHelper.getInstance().getSessionService();
	}

	/**
	 * Returns true only when the session is valid and holds no cached object for the given key.
	 */
	protected boolean getCachedObject(Serializable obj)
	{
		try
		{
			if (getSessionSvc() == null)
			{
				return false;
			}

			// Example: after putCachedObject("auth_flag", TRUE) the lookup is non-null, so this
			// returns false. Every exception also gives false, so a failed lookup reads the same
			// as a flagged session.
			if (getSessionSvc().isSessionValid() && getSessionSvc().getCachedObject(obj) == null)
			{
				return true;
			} else
			{
				return false;
			}
		} catch (SessionServiceHelperException sxp)
		{
			sxp.printStackTrace();
			return false;
		} catch (SessionExpiredException see)
		{
			see.printStackTrace();
			return false;
		} catch (Exception exp)
		{
			exp.printStackTrace();
			return false;
		}
	}

	protected LogHelper getLogger()
	{

		// Created on the first call and reused after that.
		if (log == null)
		{
			log = WebLogHelper.newLogHelper();
		}
		return log;
	}
}
