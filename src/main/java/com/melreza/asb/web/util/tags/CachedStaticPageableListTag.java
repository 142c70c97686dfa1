/*
 * Renders a pageable list from cached data in a JSP. doStartTag points the parent list tag at
 * pageableList.jsp with an encoded backgroundColor parameter and loads PageableData through
 * getCache. When an entry exists, it realigns the row window, copies the data and layout settings
 * into the parent and lets printData write the list. Without an entry nothing is printed.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.resources.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;

public final class CachedStaticPageableListTag extends StaticPageableListTag {
	private static final long serialVersionUID = 1L;

	private static final String PAGEABLE_URL = 
		ASBWebUtils.getContextRoot() + "/common/pageableList.jsp?";
	
	public int doStartTag() throws JspException {
		
		String bgStr = "";
		try {
			bgStr = URLEncoder.encode(getBackgroundColor(), Constants.CHAR_SET);
		} catch (UnsupportedEncodingException uee) {
			// keep the empty background color if the encoding is unsupported
		}

		setCachedUrl(PAGEABLE_URL);
		setAdditionalParams("&backgroundColor=" + bgStr);
		
		PageableData pageableData = getCache();

		if (pageableData != null) {
			// Only startPage's row range is tested here; a pageNum that disagrees with startRow is
			// left as it is.
			if (getStartRow() > getStartPage() * getRowsPerPage() - 1 || 
				getStartRow() <=  (getStartPage() - 1) * getRowsPerPage()) {

				// Rounds startRow up to its page: row 35 at 10 per page gives 3 + 1 = page 4, with
				// startRow reset to 31.
				int pageNum = 
					(getStartRow() / getRowsPerPage()) + 
						((getStartRow() % getRowsPerPage()) > 0 ? 1 : 0);
		
				setPageNum(pageNum);
				setStartRow((pageNum - 1) * getRowsPerPage() + 1);
				setStartPage(pageNum);
			}
			
			String[][] data = pageableData.getData();
			
			setData(data);
			setHeight(pageableData.getHeight());
			setWidth(pageableData.getWidth());
			setHeader(pageableData.getHeader());
			setNoDataKey(pageableData.getNoDataKey());
			setColumnHeader(pageableData.getColumnHeader());
			setColumnWidth(pageableData.getColumnWidth());
			setAlignment(pageableData.getAlignment());
			setAbsolute(pageableData.isAbsolute());
			setNumberOfResults(pageableData.getNumberOfResults());
			
			printData();
		}

		// The tag body is never evaluated, whether or not cached data was found.
		return SKIP_BODY;
	}
	
}
