/*
 * Renders a pageable item picker from cached data inside a JSP. doStartTag points the parent tag
 * at pageableItemPicker.jsp with a URL-encoded backgroundColor parameter, then asks getCache for
 * stored PageableData. When an entry exists, it realigns the page number and start row to the row
 * window. It then copies the type, data, sizes, headers and layout settings into the parent's
 * properties and prints the parent's pagination table. With no entry nothing is written, and the
 * rest of the page still runs.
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

public class CachedStaticPageableItemPickerTag extends StaticPageableItemPickerTag {
	private static final long serialVersionUID = 1L;

	/**
	 * Built once, when the class loads, from the context root read at that moment, so every
	 * instance shares it.
	 */
	private static final String PAGEABLE_URL = 
		ASBWebUtils.getContextRoot() + "/common/pageableItemPicker.jsp?";
	
	private String contextRoot = ASBWebUtils.getContextRoot();
	
	public int doStartTag() throws JspException {

		// Starts empty, so a failed encoding still yields a backgroundColor parameter with no
		// value; a color such as #ffffff is sent as %23ffffff.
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
			
			// True when startRow is outside startPage's rows, or when the page number is not the page
			// of startRow (after an items-per-page change). At 10 rows per page and page 2, rows 11 to
			// 19 keep the page, while row 20 or row 10 recomputes it.
			if (getStartRow() > getStartPage() * getRowsPerPage() - 1 || 
				getStartRow() <=  (getStartPage() - 1) * getRowsPerPage() ||
				getPageNum() != (getStartRow() - 1) / getRowsPerPage() + 1) {

				// Rounds startRow up to its page: row 25 at 10 per page gives 2 + 1 = page 3, and
				// startRow snaps to 21, that page's first row. A zero rowsPerPage makes this
				// arithmetic throw ArithmeticException.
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
				// Root-relative image paths in double- or single-quoted attributes gain the
				// context root, so "/images/next.gif" resolves under the application rather than
				// the server root.
				out.print(getPaginationTable()
						  .replaceAll("\"/images", "\"" + contextRoot + "/images")
						  .replaceAll("'/images", "'" + contextRoot + "/images"));
			} catch (IOException ioe) {
				log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
				// Only the log keeps the IOException; the thrown JspException carries just the
				// message text.
				throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
			}
		}

		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {

		return EVAL_PAGE;
	}
}
