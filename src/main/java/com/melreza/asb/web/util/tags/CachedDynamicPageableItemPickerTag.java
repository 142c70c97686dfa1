/*
 * Renders a paged item-picker table, reusing a cached block of rows when that block covers the
 * requested page and fetching a new block otherwise. It sets the cache key URL, reads the cached
 * PageableData, and compares the block's row span and page size with the requested start row. It
 * then either resets the paging state and calls getResults, or copies every display property from
 * the cached entry. The pagination table is then written with image paths prefixed by the context
 * root. Only freshly fetched data is stored back with setCache.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.resources.Constants;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;

public class CachedDynamicPageableItemPickerTag extends DynamicPageableItemPickerTag {
    private static final long serialVersionUID = 1L;
    /**
     * Default cache URL, built once from the context root when the class is initialized; used when
     * no usable pageableUrl is set.
     */
    private static final String PAGEABLE_URL = 
        ASBWebUtils.getContextRoot() + "/common/dynamicPageableItemPicker.jsp?";
    /**
     * Prefix added to root-relative image paths in the rendered table.
     */
    private String contextRoot = ASBWebUtils.getContextRoot();
    
    public int doStartTag() throws JspException {
        // Stays empty if the charset is unsupported, so the backgroundColor parameter is then sent
        // blank.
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
            // Last row the cached block covers: a block that starts at row 1 and holds 50 rows
            // ends at row 50.
            int lastRowInCache = firstRowInCache + pageableData.getData().length - 1;
            int startPage = getStartPage();
            // Requested page, rounded up: start row 21 at 10 per page gives page 3, and row 20
            // gives page 2.
            int pageNum =
                (getStartRow() / getRowsPerPage()) + (getStartRow() % getRowsPerPage() > 0? 1: 0);
            // The cache ends before the requested page's first row, as when paging forward. With
            // cached rows 1 to 50 and start row 51 at 10 per page, the page is 6, its first row 51
            // lies past 50, and a new block is fetched from that page.
            if (lastRowInCache < (getRowsPerPage() * (pageNum - 1)) + 1) {
                setPageNum(pageNum);
                setStartPage(pageNum);
                setDisplayStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setFirstRowInCache(((pageNum - 1) * getRowsPerPage()) + 1);
                // Marks the rows as newly fetched, so they are cached after the table is written.
                setFreshData(true);
                try {
                    getResults();
                    // Built after getResults, so it carries the start page set above; if
                    // getResults throws, this step is skipped.
                    setAdditionalParams("&url=" + getUrl() + "&backgroundColor=" + bgStr +
                        "&startPage=" + getStartPage() + "&type=" + getType() +
                        "&dataObjPath=" + getDataObjPath() + "&pageableUrl=" + getPageableUrl());
                } catch (Exception e) {
                    // The exception is not rethrown, so the table is still printed below.
                    printError();
                }
            } else if (firstRowInCache > (getRowsPerPage() * pageNum)) { 
              // Reached when the cache starts after the requested page's last row, as when paging
              // back. The start page is chosen so the pager's window ends on pageNum: pageNum 8
              // with MAX_RESULTS/rowsPerPage equal to 5 gives 4, and pageNum 3 gives -1, which is
              // clamped to 1.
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
                        "&startPage=" + getStartPage() + "&type=" + getType() +
                        "&dataObjPath=" + getDataObjPath() + "&pageableUrl=" + getPageableUrl());
                } catch (Exception e) {
                    printError();
                }
            } else if (pageableData.getRowsPerPage() != getRowsPerPage()) { // different number of rows per page
                // The first row of startRow's page: row 25 at 10 per page gives 21 and row 20
                // gives 11; the start page becomes that page.
                int newStartRow = ((getStartRow() - 1) / getRowsPerPage() * getRowsPerPage()) + 1;
                // reset the start row accordingly
                setPageNum(pageNum);
                setStartRow(newStartRow);
                // Reached when the cached block overlaps the page but was stored with another page
                // size; the pager starts at the requested page itself.
                setStartPage(pageNum);
                setDisplayStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setFirstRowInCache(((pageNum - 1) * getRowsPerPage()) + 1);
                setFreshData(true);
                try {
                    getResults();
                    setAdditionalParams("&url=" + getUrl() + "&backgroundColor=" + bgStr +
                        "&startPage=" + getStartPage() + "&type=" + getType() +
                        "&dataObjPath=" + getDataObjPath() + "&pageableUrl=" + getPageableUrl());
                } catch (Exception e) {
                    printError();
                }
            } else { // the desired data is present in the cache
                // Cache hit: freshData false keeps setCache below from storing the same block
                // again.
                setFreshData(false);
                // A start page past the current page number is replaced by one derived from the
                // cache's last row: last row 50 at 10 per page gives page 6.
                if (startPage > getPageNum()) {
                    startPage = (lastRowInCache / getRowsPerPage()) + 1;
                }
                // Uses the local startPage; the tag's own start page property is left unchanged
                // here.
                setAdditionalParams("&url=" + getUrl() + "&backgroundColor=" + bgStr +
                    "&startPage=" + startPage + "&type=" + getType() +
                    "&dataObjPath=" + getDataObjPath() + "&pageableUrl=" + getPageableUrl());
                // Display settings come from the cached entry, so the table matches the block that
                // was cached.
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
                // In this branch the cached block overlaps the requested page, so rows are shown
                // from the requested start row.
                setDisplayStartRow(getStartRow());
                setType(pageableData.getType());
            }
        }
        try {
            // Root-relative image paths in double- or single-quoted attributes get the context
            // root, so they resolve under the deployed application.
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
