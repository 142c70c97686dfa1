/*
 * Builds a fixed XML page of dummy rows with six declared columns, up to rowsPerPage rows from
 * startRow, ending at row 114. Its rows differ from the other dummy providers: they have no data
 * element, and every value except rowNum names its column by the display name, such as Ticker or
 * Market Cap., rather than the column name. Errors while building are rethrown as
 * DataProviderException.
 */
package com.melreza.asb.web.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DynamicPageableListDummyDataProvider implements IDataProvider  {

	private static final long serialVersionUID = 1L;

	public String provideData(HttpServletRequest request, HttpServletResponse response) throws Exception {
		StringBuffer out = new StringBuffer();

		// Shows a dummy data set to the UI.
		
		try{
			out.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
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
			int rowsPerPage = Integer.parseInt((String) request.getAttribute("rowsPerPage"));			
			int count = 0;
			// For startRow 101 and rowsPerPage 25 the loop stops at 114 after fourteen rows.
			for(int i = startRow; i <= 114 && count < rowsPerPage; i++) {

				count++;
			    out.append("<row>");
			    out.append("<value column=\"rowNum\">" +       i + " "        +    "</value>");
			    // The column attribute here is the display name, not the name declared in the
			    // header.
			    out.append("<value column=\"Ticker\">" +       "Dummy MSFT"   +    "</value>");
			    out.append("<value column=\"Company Name\">" + "Dummy Microsoft Corporation" +   "</value>");
			    out.append("<value column=\"Market Cap.\">" +  "314,571.156"  +    "</value>");
			    out.append("<value column=\"$ Sales\">"     +  "32,187.000"   +    "</value>");
			    out.append("<value column=\"Employees\">"   +  "55000"        +    "</value>");
			    out.append("</row>");
			 }
			 out.append("</rows>");
			 out.append("</searchResults>");

		}catch(Exception e) {
			String message = "Error thrown from DataProvider Implementation";
			// Parse failures from the two attributes land here too.
			throw new DataProviderException(message);
		}
		
		return out.toString();
	}

}
