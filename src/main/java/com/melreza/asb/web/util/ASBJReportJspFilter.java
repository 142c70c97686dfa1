package com.melreza.asb.web.util;

import java.io.IOException;

import javax.servlet.DispatcherType;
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
 * /jreport; they are shown only through the application's own forward or include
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
		// Only the application's own forward or include may show a report page; the client's
		// Referer header is not trusted. The filter is mapped to direct requests only.
		boolean canAccess = request.getDispatcherType() != DispatcherType.REQUEST;

		if (canAccess)
		{
			chain.doFilter(request, response);
		} else
		{
			response.sendRedirect(contextRoot + "/errors/403error.jsp");
		}

	}

}
