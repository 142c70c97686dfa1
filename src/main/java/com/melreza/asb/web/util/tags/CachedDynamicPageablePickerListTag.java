/*
 * Renders a paged picker list, serving the requested page from cached PageableData when the cached
 * block covers it and fetching a new block otherwise. The header is always taken from the cache
 * entry, or cleared when there is none. The code compares the cached row span and page size with
 * the requested start row. It then either resets the paging state and calls getResults, or copies
 * the display settings from the cached entry. The pagination table is then written with
 * context-rooted image paths, and freshly fetched data is stored back with setCache.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.resources.Constants;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;

public class CachedDynamicPageablePickerListTag extends DynamicPageablePickerListTag {
    private static final long serialVersionUID = 1L;
    /**
     * Default cache URL, built once from the context root when the class is initialized.
     */
    private static final String PAGEABLE_URL = 
        ASBWebUtils.getContextRoot() + "/common/dynamicPageablePickerList.jsp?";
    /**
     * Prefix for root-relative image paths in the output table.
     */
    private String contextRoot = ASBWebUtils.getContextRoot();
    
    public int doStartTag() throws JspException {
        // Left empty if the charset is unsupported, so the backgroundColor parameter is then
        // blank.
        String bgStr = "";
        try {
            bgStr = URLEncoder.encode(getBackgroundColor(), Constants.CHAR_SET);
        } catch (UnsupportedEncodingException uee) {
            // do nothing
        }
        // A null, empty or literal "null" pageableUrl counts as absent, and the default URL keys
        // the cache.
        if (getPageableUrl() != null && !getPageableUrl().equals("null") &&
            getPageableUrl().length() != 0) {
            setCachedUrl(getPageableUrl());
        } else {
            setCachedUrl(PAGEABLE_URL);
        }
        PageableData pageableData = getCache();
        // the reused handler shows this list's own header, or none
        setHeader(pageableData == null ? null : pageableData.getHeader());
        if (pageableData != null) {  // we obtained a valid cache entry
            int firstRowInCache = pageableData.getStartRow();
            // Last row held in the cache: a block of 50 rows from row 1 ends at row 50.
            int lastRowInCache = firstRowInCache + pageableData.getData().length - 1;
            int startPage = getStartPage();
            // Requested page, rounded up: start row 21 at 10 per page is page 3, and row 20 is
            // page 2.
            int pageNum =
                (getStartRow() / getRowsPerPage()) + (getStartRow() % getRowsPerPage() > 0? 1: 0);
            // The cache ends before the page's first row, as when paging forward: rows 1 to 50
            // cached and start row 51 at 10 per page gives page 6, which is refetched.
            if (lastRowInCache < (getRowsPerPage() * (pageNum - 1)) + 1) {
                setPageNum(pageNum);
                setStartPage(pageNum);
                setDisplayStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setFirstRowInCache(((pageNum - 1) * getRowsPerPage()) + 1);
                setFreshData(true);
                try {
                    getResults();
                    // Set only after a successful getResults; unlike the cache-hit branch, no type
                    // parameter is sent.
                    setAdditionalParams("&url=" + getUrl() + "&backgroundColor=" + bgStr +
                        "&startPage=" + getStartPage() + "&dataObjPath=" + getDataObjPath() +
                        "&pageableUrl=" + getPageableUrl());
                } catch (Exception e) {
                    // The error is printed and not rethrown, so the table is still written below.
                    printError();
                }
            } else if (firstRowInCache > (getRowsPerPage() * pageNum)) {
              // The cache starts past the page's last row, as when paging back. The start page is
              // set so the window ends on pageNum: pageNum 8 with MAX_RESULTS/rowsPerPage equal to
              // 5 gives 4, and results of 0 or less become 1.
              int lastStartPage = pageNum - MAX_RESULTS/getRowsPerPage()+1;
                  lastStartPage = (lastStartPage <=0?1:lastStartPage);
                setPageNum(pageNum);
                setStartPage(lastStartPage);
                setDisplayStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setFirstRowInCache(((pageNum - 1) * getRowsPerPage()) + 1);
                setFreshData(true);
                try {
                    getResults();
                    setAdditionalParams("&url=" + getUrl() + "&backgroundColor=" + bgStr +
                        "&startPage=" + getStartPage() + "&dataObjPath=" + getDataObjPath() +
                        "&pageableUrl=" + getPageableUrl());
                } catch (Exception e) {
                    printError();
                }
            } else if (pageableData.getRowsPerPage() != getRowsPerPage()) { // different number of rows per page
                // Snaps to the first row of startRow's page for the new page size: row 25 at 10
                // per page gives 21 and row 20 gives 11.
                int newStartRow = ((getStartRow() - 1) / getRowsPerPage() * getRowsPerPage()) + 1;
                // reset the start row accordingly
                setPageNum(pageNum);
                setStartRow(newStartRow);
                // Reached when the cache overlaps the page but holds another page size; the pager
                // restarts at the requested page.
                setStartPage(pageNum);
                setDisplayStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setFirstRowInCache(((pageNum - 1) * getRowsPerPage()) + 1);
                setFreshData(true);
                try {
                    getResults();
                    setAdditionalParams("&url=" + getUrl() + "&backgroundColor=" + bgStr +
                        "&startPage=" + getStartPage() + "&dataObjPath=" + getDataObjPath() +
                        "&pageableUrl=" + getPageableUrl());
                } catch (Exception e) {
                    printError();
                }
            } else { // the desired data is present in the cache
                // Cache hit: freshData false stops setCache below from storing the block again.
                setFreshData(false);
                // A start page past the current page number is replaced from the cached last row:
                // row 50 at 10 per page gives page 6.
                if (startPage > getPageNum()) {
                    startPage = (lastRowInCache / getRowsPerPage()) + 1;
                }
                // Uses the local startPage, so the tag's start page property keeps its value.
                setAdditionalParams("&url=" + getUrl() + "&backgroundColor=" + bgStr +
                    "&startPage=" + startPage + "&type=" + getType() +
                    "&dataObjPath=" + getDataObjPath() + "&pageableUrl=" + getPageableUrl());
                // Display settings are taken from the cached entry, so the table matches the
                // cached block.
                setFirstRowInCache(firstRowInCache);
                setData(pageableData.getData());
                setHeight(pageableData.getHeight());
                setNoDataKey(pageableData.getNoDataKey());
                setWidth(pageableData.getWidth());
                setColumnHeader(pageableData.getColumnHeader());
                setColumnWidth(pageableData.getColumnWidth());
                setAlignment(pageableData.getAlignment());
                setAbsolute(pageableData.isAbsolute());
                setNumberOfResults(pageableData.getNumberOfResults());
                setDisplayStartRow(getStartRow());
                setSelectBoxName(getSelectBoxName());
            }
        }
        try {
            // Image paths starting with /images inside double or single quotes get the context
            // root prepended.
            pageContext.getOut().print(getPaginationTable()
                .replaceAll("\"/images", "\"" + contextRoot + "/images")
                .replaceAll("'/images", "'" + contextRoot + "/images"));
        } catch (IOException ioe) {
            // A write failure is logged and rethrown as a JspException, which skips the cache
            // update below.
            log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
            throw new JspException ("Error: " + Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
        }
        // A page fetched above is cached after its table is built, so the cache holds its column headers.
        if (pageableData != null && isFreshData() && getData() != null) {
            setCache();
        }
        // The tag body is never evaluated.
        return SKIP_BODY;
    }
    
    /**
     * Required by the JSP specification.
     * @return an integer signifying the desired behavior at the tag end.
     * @throws javax.servlet.jsp.JspException -- Allows our exception handling routine to pass JSP
     *         exceptions to the appropriate handler.
     */
    public int doEndTag() throws JspException {
        // The page continues to be evaluated after the tag.
        return EVAL_PAGE;
    }
}
