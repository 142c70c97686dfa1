/*
 * Renders a paged list, serving the requested page from cached PageableData when the cached block
 * covers it with the same page size. Otherwise it resets the paging state and hands the fetch and
 * output to the parent's doStartTag. It sets the cache key URL, reads the cache, and picks one of
 * four branches by comparing the cached row span with the requested page. When getCache returns
 * null, nothing is rendered here and the method only returns SKIP_BODY.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.resources.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;

public class CachedDynamicPageableListTag extends DynamicPageableListTag {
    private static final long serialVersionUID = 1L;
    /**
     * Default cache URL, built once from the context root when the class is initialized.
     */
    private static final String PAGEABLE_URL =
        ASBWebUtils.getContextRoot() + "/common/dynamicPageableList.jsp?";
    
    public int doStartTag() throws JspException {
        // Stays empty if the charset is unsupported, leaving the backgroundColor parameter blank.
        String bgStr = "";
        try {
            bgStr = URLEncoder.encode(getBackgroundColor(), Constants.CHAR_SET);
        } catch (UnsupportedEncodingException uee) {
            // do nothing
        }
        // A null, empty or literal "null" pageableUrl counts as absent, and the default URL is
        // used instead.
        if (getPageableUrl() != null && !getPageableUrl().equals("null") &&
            getPageableUrl().length() != 0) {
            System.out.println("---- why here ---------");
            setCachedUrl(getPageableUrl());
        } else {
            setCachedUrl(PAGEABLE_URL);
        }
        PageableData pageableData = getCache();
        if (pageableData != null) {
            setHeader(pageableData.getHeader());  // every branch shows this list's own header
            int firstRowInCache = pageableData.getStartRow();
            // Last cached row: a block that starts at row 41 and holds 20 rows ends at row 60.
            int lastRowInCache = firstRowInCache + pageableData.getData().length - 1;
            int startPage = getStartPage();
            // Requested page, rounded up: row 21 at 10 per page is page 3, and row 20 is page 2.
            int pageNum =
                (getStartRow() / getRowsPerPage()) + (getStartRow() % getRowsPerPage() > 0? 1: 0);
            // The cache ends before the page's first row: with rows 1 to 50 cached, start row 51
            // at 10 per page needs page 6, so it is fetched.
            if (lastRowInCache < (getRowsPerPage() * (pageNum - 1)) + 1) {
                setPageNum(pageNum);
                setStartPage(pageNum);
                setDisplayStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setFirstRowInCache(((pageNum - 1) * getRowsPerPage()) + 1);
                setFreshData(true);
                // The parent fetches and prints the page; its return value is ignored, and
                // SKIP_BODY is returned below.
                super.doStartTag();
            } else if (firstRowInCache > (getRowsPerPage() * pageNum)) {
              // The cache starts after the page's last row. The start page is pulled back so the
              // window ends on pageNum: pageNum 8 with MAX_RESULTS/rowsPerPage equal to 5 gives 4,
              // and smaller results are clamped to 1.
              int lastStartPage = pageNum - MAX_RESULTS/getRowsPerPage()+1;
                  lastStartPage = (lastStartPage <=0?1:lastStartPage);
                setPageNum(pageNum);
                setStartPage(lastStartPage);
                setDisplayStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setFirstRowInCache(((pageNum - 1) * getRowsPerPage()) + 1);
                setFreshData(true);
                super.doStartTag();
            } else if (pageableData.getRowsPerPage() != getRowsPerPage()) {
                // Row 25 at 10 per page becomes 21 and row 20 becomes 11, the first row of its page.
                int newStartRow = ((getStartRow() - 1) / getRowsPerPage() * getRowsPerPage()) + 1;
                // Reached when the cache overlaps the page but was stored with a different page
                // size, so the page is fetched again.
                setPageNum(pageNum);
                setStartRow(newStartRow);
                setStartPage(pageNum);
                setDisplayStartRow(((pageNum - 1) * getRowsPerPage()) + 1);
                setFirstRowInCache(((pageNum - 1) * getRowsPerPage()) + 1);
                setFreshData(true);
                super.doStartTag();
            } else {
                // Cache hit: rows are printed from the cached entry, with no fetch.
                setFreshData(false);
                // A start page past the current page number is replaced by one derived from the
                // cached last row: row 50 at 10 per page gives page 6.
                if (startPage > getPageNum()) {
                    startPage = (lastRowInCache / getRowsPerPage()) + 1;
                }
                // No type parameter is added here, and the type is not copied from the cache.
                setAdditionalParams("&url=" + getUrl() + "&backgroundColor=" + bgStr +
                    "&startPage=" + startPage + "&dataObjPath=" + getDataObjPath() +
                    "&pageableUrl=" + getPageableUrl());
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
                // Output happens only here on a hit; the refetch branches rely on the parent's
                // doStartTag to print.
                printData();
            }
        }
        return SKIP_BODY;
    }
}
