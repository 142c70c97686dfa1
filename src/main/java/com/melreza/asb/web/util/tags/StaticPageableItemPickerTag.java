/*
 * A paging item picker tag that renders and caches rows already held in memory. Before printing,
 * doStartTag points the tag at the shared picker page, adds the URL-encoded background color as a
 * parameter and sets the result count from the data length. It caches only when data exists and
 * includes the tag body. Display start rows count from 1.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.resources.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;

public class StaticPageableItemPickerTag extends PageableItemPickerTag
{
    private static final long serialVersionUID = 1L;
    /**
     * An absolute page address, which is why doStartTag also sets absolute to true.
     */
    protected static final String PAGEABLE_URL = ASBWebUtils.getContextRoot() + "/common/pageableItemPicker.jsp?";

    @Override
    public int doStartTag()
        throws JspException
    {
        String bgStr = "";
        try
        {
            // If the encoding is unsupported, bgStr stays empty, leaving a bare
            // "&backgroundColor=".
            bgStr = URLEncoder.encode(getBackgroundColor(), Constants.CHAR_SET);
        }
        catch (UnsupportedEncodingException uee)
        {
            // Ignore
        }

        setCachedUrl(PAGEABLE_URL);
        setAbsolute(true);
        setAdditionalParams("&backgroundColor=" + bgStr);

        if (getData() != null)
        {
            // The count is set before printData so that the printing can use it.
            setNumberOfResults(getData().length);
        }
        
        printData();

        // only cache the data if it exists
        if (getData() != null)
        {
            setCache();
        }

        return EVAL_BODY_INCLUDE;
    }

    @Override
    protected int getDisplayStartRow()
    {
        // A 1-based first row of the page. For example, page 3 with 10 rows per page gives 21.
        return (getPageNum() - 1) * getRowsPerPage() + 1;
    }
}
