/*
 * Builds a fixed XML search-result page of dummy rows for one request: a header with six columns,
 * then up to rowsPerPage identical rows numbered from startRow, stopping after row 114. Both
 * paging values are read as String request attributes, and any failure while building is rethrown
 * as DataProviderException.
 */
package com.melreza.asb.web.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DummyDataProvider implements IDataProvider  {

	private static final long serialVersionUID = 1L;

	public String provideData(HttpServletRequest request, HttpServletResponse response) throws Exception {
		StringBuffer out = new StringBuffer();

		// Shows a dummy data set to the UI.
		
		try{
			out.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			// numberOfResults stays 114 whatever page is asked for, matching the loop's last row.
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
			// A missing attribute makes parseInt throw; startRow is not clamped, so 0 gives a row
			// numbered 0.
			int startRow = Integer.parseInt((String)request.getAttribute("startRow"));
			int rowsPerPage = Integer.parseInt((String) request.getAttribute("rowsPerPage"));
			
			int count = 0;
			// Example: startRow 111 and rowsPerPage 10 write rows 111 to 114, four rows;
			// rowsPerPage 0 writes none.
			for(int i = startRow; i <= 114 && count < rowsPerPage; i++) {

				count++;
			    out.append("<row>");
			    out.append("<data default=\"false\">" + "Dummy MSFT " + i +       "</data>");
			    // The row number is written with a trailing space.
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

		}catch(Exception e) {
			String message = "Error thrown from DataProvider Implementation";
			// Any exception above, including a bad paging attribute, ends here with this fixed
			// message.
			throw new DataProviderException(message);
		}
		
		return out.toString();
	}

}
