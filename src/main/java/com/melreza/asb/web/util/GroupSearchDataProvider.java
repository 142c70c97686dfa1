package com.melreza.asb.web.util;

import com.melreza.acs.security.directory.DirectoryService;
import com.melreza.acs.security.directory.DirectoryServiceFactory;
import com.melreza.acs.security.directory.Group;
import com.melreza.asb.util.infrastructure.ISFConfigProperties;
import com.melreza.asb.web.util.resources.Strings;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A dataprovider that queries the directory backend for its search results.
 * <p>
 * Representing information about a <tt>Group</tt> as a paged table in xml.
 * </p>
 */
public class GroupSearchDataProvider implements IDataProvider {

	private static final long serialVersionUID = 1L;

	/**
	 * Queries the directory service and constructs an xml representation of the
	 * response data.
	 * 
	 * @param request
	 *            The <tt>HttpServletRequest</tt> object.
	 * @param response
	 *            The <tt>HttpServletResponse</tt> object.
	 * @return A <tt>String</tt> object containing response data formatted as xml.
	 * @throws Exception
	 *             If the directory service fails.
	 */
	public String provideData(HttpServletRequest request, HttpServletResponse response) throws Exception {

		StringWriter sw = new StringWriter();
		PrintWriter out = new PrintWriter(sw);
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

		//Retrieve the startRow attribute and parse it into an int.
		int startRow;
		int rowsPerPage;
			try{
				// A null or non-numeric attribute throws NumberFormatException. Both values then
				// fall back: the page starts at row 1 and its size comes from
				// CONTROL_ITEM_PER_PAGE1.
				startRow = Integer.parseInt((String) request.getAttribute("startRow"));
				//Retrieve the rowsPerPage attribute and get an int value from it.
				rowsPerPage = Integer.parseInt((String) request.getAttribute("rowsPerPage"));
			}
			catch(NumberFormatException nfe){
				startRow = 1;
				rowsPerPage = Integer.parseInt(com.melreza.asb.web.util.resources.Constants.CONTROL_ITEM_PER_PAGE1);
			}
			
		WebClientBean wcb = new WebClientBean();
		// The search criteria come from the cached groupKey hashtable and are copied into the
		// request group unchanged.
		CacheObject co = wcb.getCachedObject(request, "groupKey");
		Hashtable ht = (Hashtable)co.getObject();
		String name = (String)ht.get("name");         
		String id = (String)ht.get("id");
        String organization = (String) ht.get("organization");
		String location = (String)ht.get("location");
		String emailAddress = (String)ht.get("emailAddress");
		String[] roleId = (String[]) ht.get("roleId");	
		String fromSearchTab = (String)ht.get("fromSearchTab");
		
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
        // The max number of groups to find comes from the ISF configuration.
        String maxCount = ISFConfigProperties.getProperty("security.directory.usersAndGroups.max", "1000");
		try {
			// one more than the maximum, so that a longer result shows as not absolute
			groups = getDirectoryService().findGroups(newGroupRequest,roleId,(Integer.parseInt(maxCount) + 1));
		}
		catch(Exception e) {
			// Directory failures surface as a ServletException that carries only the original
			// message.
			throw new ServletException(e.getMessage());
		}
		
		// Sorts by principal id with the default-locale Collator. A null group or a null id sorts
		// after every group with an id, and two such entries compare equal.
		Arrays.sort(groups, new Comparator() {
	         public int compare(Object o1, Object o2) {
				
	        	 Group row1 = (Group)o1;
	        	 Group row2 = (Group)o2;
	        	 Collator collator = Collator.getInstance();
                 int compComponent;
	        	 if ((row1 != null && row1.getPrincipalId() != null) && (row2 != null && row2.getPrincipalId() != null)) {
			         compComponent = collator.compare(row1.getPrincipalId(),row2.getPrincipalId());
			        if (compComponent > 0)
						return 1;
					else if (compComponent < 0)
						return -1;
					else
					return collator.compare(row1.getPrincipalId(),row2.getPrincipalId());
	        	 } 
	        	 else 
	        		return ((row1 == null || row1.getPrincipalId() == null) ? 1 : 0) - ((row2 == null || row2.getPrincipalId() == null) ? 1 : 0);

	         }
	     });     

		// numberOfResults counts the groups that can be shown, so the entry dropped below is left out.
		int numOfResult = Math.min(groups.length, Integer.parseInt(maxCount));
		// Number of Max Search is the configured maximum
		String endSearch;
		// Above the maximum, absolute is false and the last entry is not shown, so with a maximum
		// of 1000, 1001 results show at most 1000 rows.
		if(groups.length > Integer.parseInt(maxCount)){
			endSearch = "false";
		} else {
			endSearch = "true";
		}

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
		// The id of a group created just before; its row is written with default="true".
		if (session.getAttribute("createdGroupId") != null )
			createdGroupId = (String)session.getAttribute("createdGroupId");

		int count=0;
		 // startRow is 1-based, so startRow 21 with rowsPerPage 20 covers indexes 20 to 39.
		 // Entries with a null id still use up a slot, so a page can show fewer rows.
		 for(int i = startRow -1; i < numOfGroups && count < rowsPerPage; i++) {
			 
			 count++;
			 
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
				// Text is passed through replaceXMLStrings before going into the XML, and null
				// fields become empty.
				out.println("      <value column=\"name\">"        +((groups[i].getName() == null)               ? "" : DirectorySearch.replaceXMLStrings(groups[i].getName())) + "</value>");
				out.println("      <value column=\"id\">"        +((groups[i].getPrincipalId() == null)          ? "" : DirectorySearch.replaceXMLStrings(groups[i].getPrincipalId())) + "</value>");
				out.println("      <value column=\"organization\">"        +((groups[i].getOrganization() == null) ? "" : DirectorySearch.replaceXMLStrings(groups[i].getOrganization())) + "</value>");
				out.println("      <value column=\"location\">"        +((groups[i].getLocation() == null)           ? "" : DirectorySearch.replaceXMLStrings(groups[i].getLocation())) + "</value>");
				out.println("    </row>");
			 }
		  }
		  out.println("  </rows>");
		  out.println("</searchResults>");
        return sw.toString();
	}

	/**
	 * A new factory is made on every call.
	 */
	DirectoryService getDirectoryService() throws Exception {

	  return new DirectoryServiceFactory().getImplementation();
	}

}
