/*
 * Builds the same fixed XML page of dummy rows as the other dummy providers: six column headers,
 * then rows numbered from startRow, at most rowsPerPage of them and none past 114. Unlike those,
 * it has no try block, so a missing or non-numeric paging attribute reaches the caller as the raw
 * NumberFormatException or ClassCastException.
 */
package com.melreza.asb.web.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DummyDataProvider2 implements IDataProvider  {

	private static final long serialVersionUID = 1L;

	public String provideData(HttpServletRequest request, HttpServletResponse response) throws Exception {
		StringBuffer out = new StringBuffer();

		out.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// The total is fixed at 114 and does not depend on the page.
		out.append("<searchResults numberOfResults=\"114\" absolute=\"true\">");
		out.append("<columns>");
		out.append("<column name=\"rowNum\" displayName=\"Row Number\" alignment=\"left\"/>");
		out.append("<column name=\"ticker\" displayName=\"Ticker\" alignment=\"left\"/>");
		out.append("<column name=\"companyName\" displayName=\"Company Name\" alignment=\"left\"/>");
		out.append("<column name=\"marketCap\" displayName=\"Market Cap.\" alignment=\"right\"/>");
		out.append("<column name=\"sales\" displayName=\"$ Sales\" alignment=\"right\"/>");
		out.append("<column name=\"numEmployees\" displayName=\"Employees\" alignment=\"right\"/>");
		out.append("</columns>");
		out.append("<rows>");
		int startRow = Integer.parseInt((String)request.getAttribute("startRow"));

		//Retrieve the rowsPerPage attribute and get an int value from it.
		int rowsPerPage = Integer.parseInt((String) request.getAttribute("rowsPerPage"));

		int count = 0;
		// Both bounds end the loop: startRow 1 and rowsPerPage 20 give rows 1 to 20, while
		// startRow 120 gives none.
		for(int i = startRow; i <= 114 && count < rowsPerPage; i++) {

			count++;
		    out.append("<row>");
		    out.append("<data default=\"false\">" + "Dummy MSFT " + i +       "</data>");
		    // The trailing space ends up inside the rowNum value.
		    out.append("<value column=\"rowNum\">" +       i + " "        +    "</value>");
		    out.append("<value column=\"ticker\">" +       "Dummy MSFT"   +    "</value>");
		    out.append("<value column=\"companyName\">" + "Dummy Microsoft Corporation" +   "</value>");
		    out.append("<value column=\"marketCap\">" +  "314,571.156"  +    "</value>");
		    out.append("<value column=\"sales\">"     +  "32,187.000"   +    "</value>");
		    out.append("<value column=\"numEmployees\">"   +  "55000"        +    "</value>");
		    out.append("</row>");
		 }
		 out.append("</rows>");
		 out.append("</searchResults>");

		return out.toString();
	}

}
