package com.melreza.asb.web.util;

import com.melreza.acs.security.directory.DirectoryService;
import com.melreza.acs.security.directory.DirectoryServiceFactory;
import com.melreza.acs.security.directory.User;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This servlet handles the User Search request.
 * 
 */
public class UserSearchServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.http.HttpServlet#service(javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	@SuppressWarnings(value =
	{ "unchecked" })
	protected void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException,
			IOException
	{
		// The charset must be set before getWriter() is called, or the writer will not encode in
		// UTF-8.
		response.setContentType("text/xml; charset=UTF-8");
		// This has to run before the first getParameter call, because request parameters are
		// decoded with whatever encoding is set at that point.
		request.setCharacterEncoding("UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// Retrieve startRow
		String temp = request.getParameter("startRow");
		// A missing startRow means the first row. A value that is not a number fails the whole
		// request with a ServletException.
		if (temp == null) temp = "1";
		int startRow = 1;
		try
		{
			startRow = Integer.parseInt(temp);
		}
		catch (NumberFormatException nfe)
		{
			throw new ServletException(nfe.getMessage());
		}

		// Retrieve parameters
		WebClientBean wcb = new WebClientBean();
		// The search criteria come from the Hashtable cached under "userKey", not from this
		// request's parameters. Only startRow is read from the request.
		CacheObject co = wcb.getCachedObject(request, "userKey");
		Hashtable ht = (Hashtable) co.getObject();
		String lastName = (String) ht.get("lastName");
		String firstName = (String) ht.get("firstName");
		String id = (String) ht.get("id");
		String title = (String) ht.get("title");
		String location = (String) ht.get("location");
		String emailAddress = (String) ht.get("emailAddress");
		String[] roleId = (String[]) ht.get("roleId");
		String fromSearchTab = (String) ht.get("fromSearchTab");

		// Use directory services to search for users
		User user = new User();
		user.setLastName(lastName);
		user.setFirstName(firstName);
		user.setPrincipalId(id);
		user.setEmailAddress(emailAddress);
		user.setLocation(location);
		user.setTitle(title);
		// wildcard for the attributes not entered in the search form
		user.setImName("*");
		user.setOfficePhoneNumber("*");
		user.setCellPhoneNumber("*");
		user.setPagerNumber("*");
		user.setFaxNumber("*");
		user.setHomePhoneNumber("*");
		user.setBusinessAddress("*");
		user.setOrganization("*");
		user.setJobTitle("*");
		User[] users = null;
		try
		{
			// One more than 1000: if the service returns more than 1000 users, the result counts
			// as not absolute and the last user is left out of the rows.
			users = getDirectoryService().findUsers(user, roleId, DirectorySearch.COUNT + 1);
		}
		catch (Exception e)
		{
			// Only the message is carried over. The original exception is not attached as the
			// cause.
			throw new ServletException(e.getMessage());
		}

		// numOfResult counts the users that can be shown, at most 1000; more results than the
		// limit mean the search is not absolute
		int numOfResult = Math.min(users.length, DirectorySearch.COUNT);

		String endSearch;
		if (users.length > DirectorySearch.COUNT)
			endSearch = "false";
		else
			endSearch = "true";

		// numberOfResults counts the users that can be shown. For example, 1001 users give 1000.
		out.println("<searchResults numberOfResults='" + numOfResult
				+ "' absolute='" + endSearch + "'>");
		out.println("  <columns>");
		// Quotes in the header text are escaped because it sits inside a double-quoted attribute.
		out.println("    <column name=\"ln\" displayName=\""
				+ SpecialCharacterHandler
						.escapeAllQuotes(Strings.COLUMN_HEADER_LAST_NAME)
				+ "\" " + "alignment=\"left\"/>");
		out.println("    <column name=\"fn\" displayName=\""
				+ SpecialCharacterHandler
						.escapeAllQuotes(Strings.COLUMN_HEADER_FIRST_NAME)
				+ "\" " + "alignment=\"left\"/>");
		out.println("    <column name=\"id\" displayName=\""
				+ SpecialCharacterHandler
						.escapeAllQuotes(Strings.COLUMN_HEADER_USER_NAME)
				+ "\" " + "alignment=\"left\"/>");
		out.println("    <column name=\"title\" displayName=\""
				+ SpecialCharacterHandler
						.escapeAllQuotes(Strings.COLUMN_HEADER_TITLE) + "\" "
				+ "alignment=\"left\"/>");
		out.println("    <column name=\"bp\" displayName=\""
				+ SpecialCharacterHandler
						.escapeAllQuotes(Strings.COLUMN_HEADER_BUSINESS_PHONE)
				+ "\" " + "alignment=\"left\"/>");
		out.println("    <column name=\"location\" displayName=\""
				+ SpecialCharacterHandler
						.escapeAllQuotes(Strings.COLUMN_HEADER_LOCATION)
				+ "\" " + "alignment=\"left\"/>");
		out.println("  </columns>");
		out.println("  <rows>");
		int numOfUsers;
		// This must stay in step with the 1000 check above, so the extra user beyond the limit is
		// never written as a row.
		if (endSearch.equals("true"))
			numOfUsers = users.length;
		else
			numOfUsers = users.length - 1;
		// Get the created userId attribute from session
		HttpSession session = request.getSession();
		// An empty default lets equals() run with no null check. A user with a null principal id
		// never matches.
		String createdUserId = "";
		if (session.getAttribute("createdUserId") != null)
		{
			createdUserId = (String) session.getAttribute("createdUserId");
		}
		// The rows are written from startRow on. The local createdUserId keeps its value after the
		// session attribute is removed. Every row with that id in this response is still marked
		// default.
		for (int i = startRow - 1; i < numOfUsers; i++)
		{
			out.println("    <row>");
			// set the previous created userId to default
			if (createdUserId.equals(users[i].getPrincipalId()))
			{
				// the created user has been found, so drop it from the session
				session.removeAttribute("createdUserId");
				// The principal id is escaped for XML. A null id gives an empty element.
				out.println("      <data default=\"true\">"
						+ (users[i].getPrincipalId() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getPrincipalId()))
						+ "</data>");
			}
			else
			{
				out.println("      <data default=\"false\">"
						+ (users[i].getPrincipalId() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getPrincipalId()))
						+ "</data>");
			}
			out.println("      <value column=\"ln\">"
					+ (users[i].getLastName() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getLastName()))
					+ "</value>");
			out.println("      <value column=\"fn\">"
					+ (users[i].getFirstName() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getFirstName()))
					+ "</value>");
			out.println("      <value column=\"id\">"
					+ (users[i].getPrincipalId() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getPrincipalId()))
					+ "</value>");
			out.println("      <value column=\"title\">"
					+ (users[i].getTitle() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getTitle()))
					+ "</value>");
			out.println("      <value column=\"bp\">"
					+ (users[i].getOfficePhoneNumber() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getOfficePhoneNumber()))
					+ "</value>");
			out.println("      <value column=\"location\">"
					+ (users[i].getLocation() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getLocation()))
					+ "</value>");
			out.println("    </row>");
		}
		out.println("  </rows>");
		out.println("</searchResults>");
		// Closing the writer ends the response, so nothing can be written after this.
		out.close();
	}

	/**
	 * Builds a new factory on every call, so each request fetches its own DirectoryService
	 * implementation.
	 */
	DirectoryService getDirectoryService() throws Exception
	{
		return new DirectoryServiceFactory().getImplementation();
	}
}
