package com.melreza.asb.web.util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description : This filter will block direct access to jsp pages under 
 * /jreport that aren't part of jReport's "designed" file access mechanisms 
 */
public class ASBJReportJspFilter implements Filter
{

	private FilterConfig filterConfig = null;

	/**
	 * Initialize the Filter instance. This is required by Javax Filter 
	 * For any initialization tasks 
	 */
	public void init(FilterConfig filterConfig) throws ServletException
	{
		this.filterConfig = filterConfig;
	}

	/**
	 * Destroys the Filter instance. This is required by Javax Filter 
	 * For any destruction tasks
	 */
	public void destroy()
	{
		this.filterConfig = null;
	}

	/**
	 * The actual filter method
	 */
	public void doFilter(ServletRequest req, ServletResponse resp,
			FilterChain chain) throws IOException, ServletException
	{
		String contextRoot = ASBWebUtils.getContextRoot();
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) resp;
		String referer = request.getHeader("Referer");
		boolean canAccess = true;

		if (referer == null)
		{
			canAccess = false;
		} else
		{
			try
			{
				URL url = new URL(URLDecoder.decode(request.getHeader("Referer")));
				String refererPath = url.getPath();
				if (!refererPath.startsWith("/reportingSendFile/sendFile/") && !refererPath.startsWith("/jreport/remotedhtml"))
				{
					canAccess = false;
				}
			} catch (MalformedURLException mue)
			{
				canAccess = false;
			} catch (IllegalArgumentException iae)
			{
				// a malformed escape in the Referer
				canAccess = false;
			}
		}

		if (canAccess)
		{
			chain.doFilter(request, response);
		} else
		{
			response.sendRedirect(contextRoot + "/errors/403error.jsp");
		}

	}

}
