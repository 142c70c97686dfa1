package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;

/**
 * This class is the tag class for creating a static version of a pageable picker list.
 * The list is served from a fixed JSP URL and its data is cached for paging.
 * 
 */
public class StaticPageablePickerListTag extends PageablePickerListTag
{
	private static final long serialVersionUID = 1L;

	/** The URL to the picker list */
	protected static final String PAGEABLE_URL = 
		ASBWebUtils.getContextRoot() + "/common/pageablePickerList.jsp?";

	/**
	 * The method invoked to open the tag
	 * 
	 * @return an integer indicating whether the body is evaluated or not
	 */
	public int doStartTag() throws javax.servlet.jsp.JspException 
	{
		// If encoding throws, bgStr stays empty and the request is sent with an empty
		// backgroundColor value.
		String bgStr = "";
		try {
			bgStr = URLEncoder.encode(getBackgroundColor(), "UTF-8");
		} catch(UnsupportedEncodingException uee) {
			// will occur if 'UTF-8' is not supported - should be rare
		}
		setCachedUrl(PAGEABLE_URL);
		setAbsolute(true);
		setAdditionalParams("&backgroundColor=" + bgStr);
		if(getData() != null) {
			setNumberOfResults(getData().length);
		}
		// printData always runs; when data is null the result count is left unchanged and nothing
		// is cached.
		printData();
		if(getData() != null) {
			setCache();
		}
		// The tag body is never evaluated.
		return(SKIP_BODY);
	}

	/**
	 * Obtains the starting row for the current page
	 * 
	 * @return the starting row for the current page
	 */
	protected int getDisplayStartRow()
	{
		// Pages and rows are 1-based; page 3 with 10 rows per page starts at row 21.
		return((getPageNum() - 1) * getRowsPerPage() + 1);
	}
}
