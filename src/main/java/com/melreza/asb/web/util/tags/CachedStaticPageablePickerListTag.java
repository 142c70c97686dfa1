/*
 * Renders a pageable picker list from cached data in a JSP. doStartTag configures the parent tag
 * with the pageablePickerList.jsp URL and an encoded backgroundColor parameter, then fetches
 * PageableData via getCache. When data is cached, it realigns the page number and first row to
 * rowsPerPage and fills the parent's data, size, header and column settings. It then writes the
 * pagination table with image paths rewritten under the context root. An empty cache produces no
 * output.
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

public class CachedStaticPageablePickerListTag extends StaticPageablePickerListTag {
	private static final long serialVersionUID = 1L;

	/**
	 * Resolved once per class load; the contextRoot field below reads the same value again for
	 * each instance.
	 */
	private static final String PAGEABLE_URL = 
		ASBWebUtils.getContextRoot() + "/common/pageablePickerList.jsp?";
	
	private String contextRoot = ASBWebUtils.getContextRoot();
	
	public int doStartTag() throws JspException {
		
		// Left empty if encoding fails, so the parameter is still appended, just without a value.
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
			// Same window test as the other cached tags. Page 2 at 10 rows keeps rows 11 to 19 and
			// recomputes for row 20 or anything below 11, or when the page number is not the page of
			// startRow (after an items-per-page change).
			if (getStartRow() > getStartPage() * getRowsPerPage() - 1 || 
				getStartRow() <=  (getStartPage() - 1) * getRowsPerPage() ||
				getPageNum() != (getStartRow() - 1) / getRowsPerPage() + 1) {

				// Ceiling division: row 7 at 5 per page gives 1 + 1 = page 2, and startRow becomes
				// 6. Rows at an exact multiple, such as 10 at 5 per page, give page 2 with no
				// extra page.
				int pageNum = 
					(getStartRow() / getRowsPerPage()) + 
						((getStartRow() % getRowsPerPage()) > 0 ? 1 : 0);
		
				setPageNum(pageNum);
				setStartRow((pageNum - 1) * getRowsPerPage() + 1);
				setStartPage(pageNum);
			}
			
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
				// Both quote styles are rewritten because image references in the generated table
				// may use either; "/images/x.gif" gains the context root in front.
				out.print(getPaginationTable()
						  .replaceAll("\"/images", "\"" + contextRoot + "/images")
						  .replaceAll("'/images", "'" + contextRoot + "/images"));
			} catch (IOException ioe) {
				log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
				// The cause is logged only; the JspException gets the message text without it.
				throw new JspException("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
			}
		}

		// The body of the tag is skipped in every case, including when no cached data was found.
		return SKIP_BODY;
	}

}
