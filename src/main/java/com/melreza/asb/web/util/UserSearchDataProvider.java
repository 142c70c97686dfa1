/*
 * Builds an XML page of user search results for a paging list control. The search criteria come
 * from a Hashtable cached under "userKey", and the page position comes from the request attributes
 * "startRow" and "rowsPerPage". The directory is asked for one user more than the configured
 * maximum, so that a truncated result can be reported as not absolute. Users are sorted by
 * principal id before any rows are written. Only the requested page is emitted. A user whose id
 * equals the session's "createdUserId" is marked as the default, and that attribute is removed.
 */
package com.melreza.asb.web.util;

import com.melreza.acs.security.directory.DirectoryService;
import com.melreza.acs.security.directory.DirectoryServiceFactory;
import com.melreza.acs.security.directory.User;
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
 * 
 * This class implements the IDataProvider interface.
 *
 */
public class UserSearchDataProvider implements IDataProvider {

    private static final long serialVersionUID = 1L;
	
/**
     * Method provideData.
     * @param request
     * @param response
     * @return String
     * @throws Exception
     * @see com.melreza.asb.web.util.IDataProvider#provideData(HttpServletRequest, HttpServletResponse)
     */
    public String provideData(HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        StringWriter sw = new StringWriter();
        PrintWriter out = new PrintWriter(sw);
        int startRow;
        int rowsPerPage;
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        try {
            // startRow is one-based. A missing attribute makes parseInt throw
            // NumberFormatException, so if either value is missing or bad, both fall back: start
            // at row 1 with the default page size.
            startRow = Integer.parseInt((String) request.getAttribute("startRow"));
            rowsPerPage = Integer.parseInt((String) request.getAttribute("rowsPerPage"));
        } catch (NumberFormatException nfe) {
            startRow = 1;
            rowsPerPage = Integer.parseInt(com.melreza.asb.web.util.resources.Constants.CONTROL_ITEM_PER_PAGE1);
        }

        WebClientBean wcb = new WebClientBean();
        // The Hashtable holds criteria strings, a String array under "roleId" and a
        // "fromSearchTab" value, which is read here but not used further in this method.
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
        
        // The probe User carries the search criteria that findUsers receives together with the
        // role ids.
        User user = new User();
        user.setLastName(lastName);
        user.setFirstName(firstName);
        user.setPrincipalId(id);
        user.setEmailAddress(emailAddress);
        user.setLocation(location);
        user.setTitle(title);
        //setting none relevant values to '*' 
		user.setImName("*");
		user.setOfficePhoneNumber("*");
		user.setCellPhoneNumber("*");
		user.setPagerNumber("*");
		user.setFaxNumber("*");
		user.setHomePhoneNumber("*");
		user.setBusinessAddress("*");
		user.setOrganization("*");
		user.setJobTitle("*");
		
		User[] users=null;		
        //get the maximum users from the configuration
        String maxCount = ISFConfigProperties.getProperty("security.directory.usersAndGroups.max", "1000");
        try {
            // one more than the maximum, so that a longer result shows as not absolute
            users = getDirectoryService().findUsers(user, roleId, Integer.parseInt(maxCount) + 1);
        } catch (Exception e) {
            // Only the message of the directory failure is carried into the ServletException.
            throw new ServletException(e.getMessage());
        }

 		//ascending sort by principal id
 		java.util.Arrays.sort(users,new Comparator() {
         public int compare(Object arg1, Object arg2) {
             User row1 = (User) arg1;
             User row2 = (User) arg2;
             // A default-locale Collator orders ids by language rules rather than by raw char
             // codes.
             Collator searchCollator = Collator.getInstance();
             //a null row or id sorts after every row with an id; two such rows compare equal
             if((row1==null)||(row1.getPrincipalId() == null)||(row2==null)||(row2.getPrincipalId() ==null)) {
               return ((row1==null)||(row1.getPrincipalId() == null) ? 1 : 0) - ((row2==null)||(row2.getPrincipalId() == null) ? 1 : 0);
             }
        
             int compComponent = searchCollator.compare(row1.getPrincipalId(), row2.getPrincipalId());
             if(compComponent > 0) {
               return 1;
             } else if(compComponent < 0) {
               return -1;
             }
             else {
               // This is reached only when the collator found the ids equal, so the reversed
               // comparison also returns 0.
               return searchCollator.compare(row2.getPrincipalId(),row1.getPrincipalId());
             }
         }

     });
     // only the users that can be shown: at most the configured maximum
     int numOfResult = Math.min(users.length, Integer.parseInt(maxCount));
		
        //result size greater than the configured maximum is not an absolute result
        String endSearch;
        if (users.length > Integer.parseInt(maxCount)) {
            endSearch = "false";
        } else {
            endSearch = "true";
        }
        // numberOfResults is the capped count. For example, with a maximum of 1000 and 1001 users
        // it reports 1000 with absolute='false'.
        out.println("<searchResults numberOfResults='" + numOfResult + "' absolute='" + endSearch + "'>");
        out.println("  <columns>");
        // Column headers are localized text taken from Strings; each row below writes one value
        // element per column name.
        out.println("    <column name=\"ln\" displayName=\"" + Strings.COLUMN_HEADER_LAST_NAME.getText() + "\" alignment=\"left\"/>");
        out.println("    <column name=\"fn\" displayName=\"" + Strings.COLUMN_HEADER_FIRST_NAME.getText() + "\" alignment=\"left\"/>");
        out.println("    <column name=\"id\" displayName=\"" + Strings.COLUMN_HEADER_USER_NAME.getText() + "\" alignment=\"left\"/>");
        out.println("    <column name=\"title\" displayName=\"" + Strings.COLUMN_HEADER_TITLE.getText() + "\" alignment=\"left\"/>");
        out.println("    <column name=\"bp\" displayName=\"" + Strings.COLUMN_HEADER_BUSINESS_PHONE.getText() + "\" alignment=\"left\"/>");
        out.println("    <column name=\"location\" displayName=\"" + Strings.COLUMN_HEADER_LOCATION.getText() + "\" alignment=\"left\"/>");
        out.println("  </columns>");
        out.println("  <rows>");

        int numOfUsers;
        if(endSearch.equals("true")) {
          numOfUsers = users.length;
        } else {
          // For example, with a maximum of 1000 and 1001 users the rows come from the first 1000.
          numOfUsers = users.length -1;
        }
        // this will ensure that user created using directory search is sent
        HttpSession session = request.getSession();
        // An empty default lets the loop call equals without checking for null.
        String createdUserId = "";
        if(session.getAttribute("createdUserId") != null) {
          createdUserId = (String) session.getAttribute("createdUserId");
        }
        int count = 0;
        // For example, startRow 11 and rowsPerPage 10 over 25 users emit indexes 10 to 19, which
        // are rows 11 to 20. Over 15 users they emit 10 to 14. A startRow past the end emits no
        // rows.
        for (int i = startRow - 1; (i < numOfUsers) && (count < rowsPerPage); i++) {
          count++;
          out.println("    <row>");
          if(createdUserId.equals(users[i].getPrincipalId())) {
            // Removing the attribute means the newly created user is marked as default only on the
            // first page that shows it.
            session.removeAttribute("createdUserId");
            // The data element carries the principal id, passed through
            // DirectorySearch.replaceXMLStrings. A null id is written as empty text, the same as
            // in every value element below.
            out.println("      <data default=\"true\">" + (users[i].getPrincipalId() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getPrincipalId())) + "</data>");
          }
          else {
            out.println("      <data default=\"false\">" + (users[i].getPrincipalId() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getPrincipalId())) + "</data>");
          }

          out.println("      <value column=\"ln\">" + (users[i].getLastName() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getLastName())) + "</value>");
          out.println("      <value column=\"fn\">" + (users[i].getFirstName() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getFirstName())) + "</value>");
          out.println("      <value column=\"id\">" + (users[i].getPrincipalId() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getPrincipalId())) + "</value>");
          out.println("      <value column=\"title\">" + (users[i].getTitle() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getTitle())) + "</value>");
          // The bp column shows the office phone number returned by the directory; the "*" set on
          // the probe applies only to the search.
          out.println("      <value column=\"bp\">" + (users[i].getOfficePhoneNumber() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getOfficePhoneNumber())) + "</value>");
          out.println("      <value column=\"location\">" + (users[i].getLocation() == null ? "" : DirectorySearch.replaceXMLStrings(users[i].getLocation())) + "</value>");
          out.println("    </row>");
        }
        out.println("  </rows>");
        out.println("</searchResults>");
        return sw.toString();
    }

    /**
     * Method getDirectoryService.
     * @return DirectoryService
     * @throws Exception
     */
    DirectoryService getDirectoryService() throws Exception {
      // A new factory is created on each call, and its implementation is fetched on each call as
      // well.
      return new DirectoryServiceFactory().getImplementation();
  }
}
