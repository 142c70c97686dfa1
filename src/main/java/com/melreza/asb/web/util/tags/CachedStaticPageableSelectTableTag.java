/*
 * Renders a pageable select table from cached data in a JSP. doStartTag sets the parent's URL to
 * pageableSelectTable.jsp, adds an encoded backgroundColor parameter and looks up PageableData
 * with getCache. If an entry is found, it corrects page number and start row, copies the type,
 * data, dimensions, headers and alignment into the parent, and prints the pagination table with
 * image paths prefixed by the context root. doEndTag lets the page continue after the tag.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.resources.Constants;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class CachedStaticPageableSelectTableTag extends StaticPageableSelectTableTag {
	private static final long serialVersionUID = 1L;

	/**
	 * Computed at class load from the context root plus the select-table page path and shared by
	 * all instances.
	 */
	private static final String PAGEABLE_URL = 
		ASBWebUtils.getContextRoot() + "/common/pageableSelectTable.jsp?";

	private String contextRoot = ASBWebUtils.getContextRoot();
	
	public int doStartTag() throws JspException {
		
		// Stays empty on an encoding failure; otherwise, for example, #ffffff becomes %23ffffff.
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
			
			// Outside startPage's row range, or when the page number is not the page of startRow
			// (after an items-per-page change), page and startRow are realigned.
			if (getStartRow() > getStartPage() * getRowsPerPage() - 1 || 
				getStartRow() <=  (getStartPage() - 1) * getRowsPerPage() ||
				getPageNum() != (getStartRow() - 1) / getRowsPerPage() + 1) {

				// Rounds up: startRow 21 at 10 per page gives 2 + 1 = page 3, then startRow is set
				// to 21 as that page's first row. rowsPerPage must be nonzero or the division
				// throws ArithmeticException.
				int pageNum = 
					(getStartRow() / getRowsPerPage()) + 
						((getStartRow() % getRowsPerPage()) > 0 ? 1 : 0);
		
				setPageNum(pageNum);
				setStartRow((pageNum - 1) * getRowsPerPage() + 1);
				setStartPage(pageNum);
			}
			
			setType(pageableData.getType());
			setData(pageableData.getData());
			setHeight(pageableData.getHeight());
			setWidth(pageableData.getWidth());
			setHeader(pageableData.getHeader());
			setNoDataKey(pageableData.getNoDataKey());
			setColumnHeader(pageableData.getColumnHeader());
			setColumnWidth(pageableData.getColumnWidth());
			setAlignment(pageableData.getAlignment());
			setAbsolute(pageableData.isAbsolute());
			setNumberOfResults(pageableData.getNumberOfResults());
			
			JspWriter out = pageContext.getOut();
			try {
				// Prefixes quoted "/images and '/images references with contextRoot so images load
				// under the application path.
				out.print(getPaginationTable()
						  .replaceAll("\"/images", "\"" + contextRoot + "/images")
						  .replaceAll("'/images", "'" + contextRoot + "/images"));
			} catch (IOException ioe) {
				// The IOException is kept only in the log, not attached to the JspException.
				log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
				throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
			}
		}

		return SKIP_BODY;
	}

	/**
	 * Returning EVAL_PAGE makes the JSP go on with the content after this tag.
	 */
	public int doEndTag() throws JspException {

		return EVAL_PAGE;
	}
}
