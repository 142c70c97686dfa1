package com.melreza.asb.web.util;

import com.melreza.acs.security.directory.DirectoryService;
import com.melreza.acs.security.directory.DirectoryServiceFactory;
import com.melreza.acs.security.directory.Group;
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
 * Writes group search results as XML straight to the response: the results from startRow on, with
 * the count of all of them.
 */
public class GroupSearchServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// UTF-8 is set on both sides before getWriter and getParameter, because setting it after
		// those calls would not take effect.
		response.setContentType("text/xml; charset=UTF-8");
		request.setCharacterEncoding("UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

		//Retrieve the startRow parameter and parse it into an int.
		String temp = request.getParameter("startRow");
		// A missing startRow defaults to 1. A non-numeric value aborts the request with a
		// ServletException.
		if (temp == null)
			temp = "1";

		int startRow = 1;
		try {
			startRow = Integer.parseInt(temp);
		} catch(NumberFormatException nfe) {
			throw new ServletException(nfe.getMessage());
		}

		WebClientBean wcb = new WebClientBean();
		CacheObject co = wcb.getCachedObject(request, "groupKey");
		Hashtable ht = (Hashtable)co.getObject();
		String name = (String)ht.get("name");
		String id = (String)ht.get("id");
		String organization = (String) ht.get("organization");
		String location = (String)ht.get("location");
		String emailAddress = (String)ht.get("emailAddress");
		String[] roleId = (String[]) ht.get("roleId");
		String fromSearchTab = ((String)ht.get("fromSearchTab"));
		
		Group newGroupRequest = new Group();
		newGroupRequest.setName(name);
		newGroupRequest.setPrincipalId(id);
		newGroupRequest.setEmailAddress(emailAddress);
        newGroupRequest.setLocation(location);
		newGroupRequest.setOrganization(organization);
        newGroupRequest.setBusinessAddress("*");
        newGroupRequest.setOfficePhoneNumber("*");
        newGroupRequest.setCellPhoneNumber("*");
        newGroupRequest.setPagerNumber("*");
        newGroupRequest.setFaxNumber("*");
        newGroupRequest.setBusinessAddress("*");
        newGroupRequest.setWebAddress("*");
        newGroupRequest.setGroupType("*");

		Group[] groups = null;

		try {
			// Here the limit is fixed at 1000 and is not read from configuration; one more is
			// asked for, so that a longer result shows as not absolute.
			groups = getDirectoryService().findGroups(newGroupRequest, roleId, DirectorySearch.COUNT + 1);
		} catch(Exception e) {
			throw new ServletException(e.getMessage());
		}

		// For example, startRow 21 with 30 groups reports 30 results; at most 1000 are counted.
		int numOfResult = Math.min(groups.length, DirectorySearch.COUNT);
		// Number of Max Search is set to 1000
		String endSearch;
		// Above 1000 results, absolute is false and the last entry is left out of the rows.
		if(groups.length > DirectorySearch.COUNT)
			endSearch = "false";
		else
			endSearch = "true";

		// Print the results of the search as XML.
		out.println("<searchResults numberOfResults='" + numOfResult + "' absolute='" + endSearch + "'>");

		// Print the column headers.
		out.println("  <columns>");
		out.println("    <column name=\"name\" displayName=\""
				  + SpecialCharacterHandler.escapeAllQuotes(Strings.COLUMN_HEADER_NAME)
				  + "\" alignment=\"left\"/>");

		out.println("    <column name=\"id\" displayName=\""
				  + SpecialCharacterHandler.escapeAllQuotes(Strings.COLUMN_HEADER_ID)
                  + "\" alignment=\"left\"/>");

		out.println("    <column name=\"organization\" displayName=\""
				  + SpecialCharacterHandler.escapeAllQuotes(Strings.COLUMN_HEADER_ORGANIZATION)
                  + "\" alignment=\"left\"/>");

		out.println("    <column name=\"location\" displayName=\""
				  + SpecialCharacterHandler.escapeAllQuotes(Strings.COLUMN_HEADER_LOCATION)
                  + "\" alignment=\"left\"/>");

		out.println("  </columns>");
		out.println("  <rows>");

		int numOfGroups;
		if (endSearch.equals("true"))
			numOfGroups = groups.length;
		else
			numOfGroups = groups.length - 1;

		//check if the group was created successfully and if so pre-select that selected row
		HttpSession session = request.getSession();
		String createdGroupId = "";
		if (session.getAttribute("createdGroupId") != null )
			createdGroupId = (String)session.getAttribute("createdGroupId");

		 // The loop starts at startRow, so the rows before it are not written.
		 for(int i = startRow - 1; i < numOfGroups; i++) {

			 if(groups[i] != null && groups[i].getPrincipalId() != null) {
					out.println("    <row>");

					if(createdGroupId.equals(groups[i].getPrincipalId())){
						// The attribute is removed on the first match, so the preselection happens
						// only once.
						session.removeAttribute("createdGroupId");//don't do it again !!
						out.println("      <data default=\"true\">"+((groups[i].getPrincipalId() == null) ? "" : DirectorySearch.replaceXMLStrings(groups[i].getPrincipalId()))+"</data>");
					} else {
					out.println("      <data default=\"false\">"+((groups[i].getPrincipalId() == null) ? "" : DirectorySearch.replaceXMLStrings(groups[i].getPrincipalId()))+"</data>");
					}

				out.println("      <value column=\"name\">"        +((groups[i].getName() == null)               ? "" : DirectorySearch.replaceXMLStrings(groups[i].getName())) + "</value>");
				out.println("      <value column=\"id\">"        +((groups[i].getPrincipalId() == null)          ? "" : DirectorySearch.replaceXMLStrings(groups[i].getPrincipalId())) + "</value>");
				out.println("      <value column=\"organization\">"        +((groups[i].getOrganization() == null) ? "" : DirectorySearch.replaceXMLStrings(groups[i].getOrganization())) + "</value>");
				out.println("      <value column=\"location\">"        +((groups[i].getLocation() == null)           ? "" : DirectorySearch.replaceXMLStrings(groups[i].getLocation())) + "</value>");
				out.println("    </row>");
			 }
		  }

		  out.println("  </rows>");
		  out.println("</searchResults>");

		  // Closing the writer ends the response body.
		  out.close();
	}

	DirectoryService getDirectoryService() throws Exception {

	  return new DirectoryServiceFactory().getImplementation();
	}

}
