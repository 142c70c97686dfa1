package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.resources.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;

/**
 * This class is the tag class for creating a static version of a pageable select table.
 * The table is served from a fixed JSP URL and its data is cached for paging.
 * 
 */
public class StaticPageableSelectTableTag extends PageableSelectTableTag
{
	private static final long serialVersionUID = 1L;

	/** The URL to the select table */
	protected static final String PAGEABLE_URL = 
		ASBWebUtils.getContextRoot() + "/common/pageableSelectTable.jsp?";

	/**
	 * The method invoked to open the tag
	 * 
	 * @return an integer indicating whether the body is evaluated or not
	 */
	public int doStartTag() throws javax.servlet.jsp.JspException 
	{
		// If encoding in Constants.CHAR_SET throws, bgStr stays empty and the request is sent with
		// an empty backgroundColor value.
		String bgStr = "";
		try {
			bgStr = URLEncoder.encode(getBackgroundColor(), Constants.CHAR_SET);
		} catch(UnsupportedEncodingException uee) {
			// will occur if the configured character set is not supported - should be rare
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
		// The tag body is included in the output after the printed data.
		return(EVAL_BODY_INCLUDE);
	}

	/**
	 * Obtains the starting row for the current page
	 * 
	 * @return the starting row for the current page
	 */
	protected int getDisplayStartRow()
	{
		// Pages and rows are 1-based; page 2 with 25 rows per page starts at row 26.
		return((getPageNum() - 1) * getRowsPerPage() + 1);
	}
}
