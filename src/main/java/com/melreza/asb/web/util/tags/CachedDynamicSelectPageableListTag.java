/*
 * Renders a paged selectable list from cached PageableData when the cached block covers the
 * requested page, and fetches a new block otherwise. It sets the cache key URL, reads the cache,
 * and compares the cached row span and page size with the requested start row. It then either
 * resets the paging state and calls getResults, or copies the display settings from the cache. On
 * both paths it copies the callback function and clear-data values into their properties. The
 * pagination table is then written with context-rooted image paths, and only freshly fetched data
 * is stored back with setCache.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.resources.Constants;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;

/**
 * The CachedDynamicSelectPageableListTag extends the DynamicSelectPageableListTag
 * and reuses cached pageable data when the requested page is already in the cache.
 */
public class CachedDynamicSelectPageableListTag extends DynamicSelectPageableListTag {
    private static final long serialVersionUID = 1L;
    /**
     * Default cache URL, built once from the context root when the class is initialized; used when
     * no usable pageableUrl is set.
     */
    private static final String PAGEABLE_URL =
        ASBWebUtils.getContextRoot() + "/common/dynamicSelectPageableList.jsp?";
    /**
     * Prefix for root-relative image paths in the rendered table.
     */
    private String contextRoot = ASBWebUtils.getContextRoot();
    
    public int doStartTag() throws JspException {
        // Stays empty when the charset is unsupported, so backgroundColor is then sent blank.
        String bgStr = "";
        try {
            bgStr = URLEncoder.encode(getBackgroundColor(), Constants.CHAR_SET);
        } catch (UnsupportedEncodingException uee) {
            // do nothing
        }
        // A null, empty or literal "null" pageableUrl counts as absent, and the default URL keys
        // the cache instead.
        if (getPageableUrl() != null && !getPageableUrl().equals("null") &&
            getPageableUrl().length() != 0) {
            setCachedUrl(getPageableUrl());
        } else {
            setCachedUrl(PAGEABLE_URL);
        }
        PageableData pageableData = getCache();
        if (pageableData != null) {  // we obtained a valid cache entry
            setHeader(pageableData.getHeader());  // every branch shows this list's own header
            int firstRowInCache = pageableData.getStartRow();
            // Last cached row: a block that starts at row 1 and holds 50 rows ends at row 50.
            int lastRowInCache = firstRowInCache + pageableData.getData().length - 1;
            int startPage = getStartPage();
            // Requested page, rounded up: start row 21 at 10 per page gives page 3, and row 20
            // gives page 2.
            int pageNum =
                (getStartRow() / getRowsPerPage()) + (getStartRow() % getRowsPerPage() > 0? 1: 0);
            // The cache ends before the requested page's first row, as when paging forward. With
            // rows 1 to 50 cached, start row 51 at 10 per page is page 6, whose first row 51 lies
            // past the cache, so a new block is fetched.
            if (lastRowInCache < (getRowsPerPage() * (pageNum - 1)) + 1) {
                setPageNum(pageNum);
                setStartPage(pageNum);
                setDisplayStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setFirstRowInCache(((pageNum - 1) * getRowsPerPage()) + 1);
                setFreshData(true);
                try {
                    getResults();
                    setAdditionalParams("&url=" + getUrl() + "&backgroundColor=" + bgStr +
                        "&startPage=" + getStartPage() + "&type=" + getType() +
                        "&dataObjPath=" + getDataObjPath() + "&pageableUrl=" + getPageableUrl());
                    // The callback and clear-data values are copied only after a successful
                    // getResults; if it throws, they and the parameters are skipped.
                    setCallBackFun(getCallBackFunction());
                    setClearData(getClearData());
                } catch (Exception e) {
                    // The exception is not rethrown, so the table is still written below.
                    printError();
                }
            } else if (firstRowInCache > (getRowsPerPage() * pageNum)) {
                // The cache starts after the requested page's last row, as when paging back. The
                // start page is chosen so the pager's window ends on pageNum: pageNum 8 with
                // MAX_RESULTS/rowsPerPage equal to 5 gives 4, and pageNum 3 gives -1, clamped to
                // 1.
                int lastStartPage = pageNum - MAX_RESULTS/getRowsPerPage() + 1;
                lastStartPage = (lastStartPage <= 0 ? 1 : lastStartPage);
                setPageNum(pageNum);
                setStartPage(lastStartPage);
                setDisplayStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setFirstRowInCache(((pageNum - 1) * getRowsPerPage()) + 1);
                setFreshData(true);
                try {
                    getResults();
                    setAdditionalParams("&url=" + getUrl() + "&backgroundColor=" + bgStr +
                        "&startPage=" + getStartPage() + "&type=" + getType() +
                        "&dataObjPath=" + getDataObjPath() + "&pageableUrl=" + getPageableUrl());
                    setCallBackFun(getCallBackFunction());
                    setClearData(getClearData());
                } catch (Exception e) {
                    printError();
                }
            } else if (pageableData.getRowsPerPage() != getRowsPerPage()) { // different number of rows per page
                // The first row of startRow's page: row 25 at 10 per page gives 21 and row 20
                // gives 11; the start page below becomes that page.
                int newStartRow = ((getStartRow() - 1) / getRowsPerPage() * getRowsPerPage()) + 1;
                // reset the start row accordingly
                setPageNum(pageNum);
                // Reached only when the cached block overlaps the page but was stored with a
                // different page size, so it is refetched.
                setStartRow(newStartRow);
                setStartPage(pageNum);
                setDisplayStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setFirstRowInCache(((pageNum - 1) * getRowsPerPage()) + 1);
                setFreshData(true);
                try {
                    getResults();
                    setAdditionalParams("&url=" + getUrl() + "&backgroundColor=" + bgStr +
                        "&startPage=" + getStartPage() + "&type=" + getType() +
                        "&dataObjPath=" + getDataObjPath() + "&pageableUrl=" + getPageableUrl());
                    setCallBackFun(getCallBackFunction());
                    setClearData(getClearData());
                } catch (Exception e) {
                    printError();
                }
            } else { // the desired data is present in the cache
                // Cache hit: freshData false keeps setCache below from storing the same block
                // again.
                setFreshData(false);
                // A start page past the current page number is replaced by one derived from the
                // cached last row: row 50 at 10 per page gives page 6.
                if (startPage > getPageNum()) {
                    startPage = (lastRowInCache / getRowsPerPage()) + 1;
                }
                // Uses the local startPage; the tag's start page property itself is left
                // unchanged.
                setAdditionalParams("&url=" + getUrl() + "&backgroundColor=" + bgStr +
                    "&startPage=" + startPage + "&type=" + getType() +
                    "&dataObjPath=" + getDataObjPath() + "&pageableUrl=" + getPageableUrl());
                // Display settings, including type, are taken from the cached entry, so the table
                // matches the cached block.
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
                setType(pageableData.getType());
                // Copied on a hit as well, so the callback and clear-data settings reach the table
                // on every path that has a cache entry.
                setCallBackFun(getCallBackFunction());
                setClearData(getClearData());
            }
        }
        try {
            // Image paths starting with /images inside double or single quotes get the context
            // root prepended, so they resolve under the deployed application.
            pageContext.getOut().print(getPaginationTable()
                .replaceAll("\"/images", "\"" + contextRoot + "/images")
                .replaceAll("'/images", "'" + contextRoot + "/images"));
        } catch (IOException ioe) {
            // A write failure is logged and rethrown as a JspException, which also skips the cache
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
        // The rest of the page is evaluated after the tag.
        return EVAL_PAGE;
    }
}
