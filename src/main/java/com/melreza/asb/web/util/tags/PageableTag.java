package com.melreza.asb.web.util.tags;

import com.melreza.acs.security.auth.SessionService;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.security.SessionExpiredException;
import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SessionServiceHelper;
import com.melreza.asb.web.util.SessionServiceHelperException;
import com.melreza.asb.web.util.WebLogHelper;
import com.melreza.asb.web.util.resources.Constants;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Custom tag that gathers its attributes into a PageableData snapshot and keeps it in the session
 * service cache under the tag id.
 */
public class PageableTag extends TagSupport
{
	private static final long serialVersionUID = 1L;
	/**
	 * Built once, when the class loads. It ends in "?" so that request parameters can be appended
	 * directly.
	 */
	private static final String PAGEABLE_URL = ASBWebUtils.getContextRoot() + 
	                                    "/common/pageableList.jsp?";
	// tag attributes with getter/setters
	private boolean absolute, freshData;
	private String header, width, height, id, noDataKey, type;
    private String[] alignment, columnHeader, columnWidth;
    private String[][] data;
    private int rowsPerPage, numberOfResults, startPage, startRow, 
	            firstRowInCache, pageNum;
    private String backgroundColor; 
    private String pageableUrl;
    private String additionalParams;
    private String bundle = "org.apache.struts.action.MESSAGE";
    private String localeKey = "org.apache.struts.action.LOCALE";
    private String[] i18nColumnHeader;
    private String callBackFun;
    private String clearData;
    
    // internal class fields
    protected LogHelper log = WebLogHelper.newLogHelper();
    
    // Default rows count on the search screen.
    protected static final int ROWS_PER_PAGE = 25;
    protected static final int MAX_PAGE_LINK = 10;
    // Default height if height not defined
    protected static final String DEFAULT_HEIGHT = "300";
    protected static final String RADIO_TYPE = "radio";
    protected static final String CHECKBOX_TYPE = "checkbox";
    
    /**
     * Default constructor - declared explicitly so we can initialize the fields
     * to the default values.
     */
    public PageableTag()
    {
        super();
        freshData = false;
        // -1 means rows per page and page number were not set. getRowsPerPage turns any value
        // below 1 into the default.
        rowsPerPage = -1;
        pageNum = -1;
        startPage = 1;
        startRow = 1;
        firstRowInCache = 0;
    }

    /**
     * @param absolute
     *            The absolute to set.
     */
    public void setAbsolute(boolean absolute)
    {
        this.absolute = absolute;
    }

    /**
     * @param freshData
     *            The freshData to set.
     */
    public void setFreshData(boolean freshData)
    {
        this.freshData = freshData;
    }
    
    /**
     * @param backgroundColor
     *            The backgroundColor to set.
     */
    public void setBackgroundColor(String backgroundColor)
    {    	
    	try
		{
    		 // The stored value, and so the one getBackgroundColor returns, is the URL-encoded
    		 // form.
    		 this.backgroundColor = URLEncoder.encode(backgroundColor, 
    				                                  Constants.CHAR_SET);
		}
    	catch (UnsupportedEncodingException uee)
		{
    		// If the charset is not supported, the raw value is kept instead of failing the tag.
    		this.backgroundColor = backgroundColor;
		}
       
    }


    /**
     * @param header
     *            The header to set.
     */
    public void setHeader(String header)
    {
        this.header = header;
    }

    /**
     * @param width
     *            The width to set.
     */
    public void setWidth(String width)
    {
        this.width = width;
    }

    /**
     * @param height
     *            The height to set.
     */
    public void setHeight(String height)
    {
        this.height = height;
    }

    /**
     * @param id
     *            The id to set.  Spaces will be removed as this may result in
     *            bad JavaScript.
     */
    public void setId(String id)
    {
        // All whitespace is removed before storing, and the result is the cache key used by
        // getCache and setCache. A null id fails here.
        this.id = id.replaceAll("\\s+", "");
    }

    /**
     * @param noDataKey
     *            The noDataKey to set.
     */
    public void setNoDataKey(String noDataKey)
    {
        this.noDataKey = noDataKey;
    }

    /**
     * @param bundle
     *            The bundle to set.
     */
    public void setBundle(String bundle)
    {
        this.bundle = bundle;
    }

    /**
     * @param localeKey
     *            The locale key to set.
     */
    public void setLocale(String localeKey)
    {
        this.localeKey = localeKey;
    }

    /**
     * @param alignment
     *            The alignment to set.
     */
    public void setAlignment(String[] alignment)
    {
        this.alignment = alignment;
    }

    /**
     * @param columnHeader
     *            The columnHeader to set.
     */
    public void setColumnHeader(String[] columnHeader)
    {
        this.columnHeader = columnHeader;
    }

    /**
     * @param columnWidth
     *            The columnWidth to set.
     */
    public void setColumnWidth(String[] columnWidth)
    {
        this.columnWidth = columnWidth;
    }

    /**
     * @param data
     *            The data to set.
     */
    public void setData(String[][] data)
    {
        this.data = data;
    }

    /**
     * @param rowsPerPage
     *            The rowsPerPage to set.
     */
    public void setRowsPerPage(int rowsPerPage)
    {
        this.rowsPerPage = rowsPerPage;
    }

    /**
     * @param pageNum
     *            The pageNum to set.
     */
    public void setPageNum(int pageNum)
    {
        this.pageNum = pageNum;
    }

    /**
     * @param startPage
     *            The startPage to set.
     */
    public void setStartPage(int startPage)
    {
        this.startPage = startPage;
    }

    /**
     * @param startRow
     *            The startRow to set.
     */
    public void setStartRow(int startRow)
    {
        this.startRow = startRow;
    }

    /**
     * @param numberOfResults
     *            The numberOfResults to set.
     */
    public void setNumberOfResults(int numberOfResults)
    {
        this.numberOfResults = numberOfResults;
    }

    /**
     * @param firstRowInCache
     *            The firstRowInCache to set.
     */
    public void setFirstRowInCache(int firstRowInCache)
    {
        this.firstRowInCache = firstRowInCache;
    }

    /**
     * @param pageableUrl
     *            The url to set. 
     */
    public void setCachedUrl(String pageableUrl)
    {
        this.pageableUrl = pageableUrl;
        // A null or empty URL falls back to the default list page, so the stored URL is never
        // empty.
        if(pageableUrl == null || pageableUrl.equals(""))
        	this.pageableUrl = PAGEABLE_URL;
    }

    /**
     * @param additionalParams
     *            The set of additional params to set. 
     */
    public void setAdditionalParams(String additionalParams)
    {
        this.additionalParams = additionalParams;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
    public String getType()
    {
    	// Only "radio", in any letter case, gives radio. Null and every other value give checkbox.
    	if (type != null && type.equalsIgnoreCase(RADIO_TYPE))
    		return RADIO_TYPE;
    	else
    		return CHECKBOX_TYPE;
    }
        
    /**
     * Absolute getter
     */
    public boolean isAbsolute()
    {
        return absolute;
    }

    /**
     * Fresh data getter
     */
    public boolean isFreshData()
    {
        return freshData;
    }

    /**
     * Header getter
     */
    public String getHeader()
    {
        return header;
    }

    /**
     * Width getter
     */
    public String getWidth()
    {
        return width;
    }

    /**
     * Height getter
     */
    public String getHeight()
    {
        return height;
    }

    /**
     * Id getter.
     */
    @Override
    public String getId()
    {
        return id;
    }

    /**
     * NoDataKey getter
     */
    public String getNoDataKey()
    {
        return noDataKey;
    }

    /**
     * Bundle getter
     */
    public String getBundle()
    {
        return bundle;
    }

    /**
     * Locale getter
     */
    public String getLocale()
    {
        return localeKey;
    }

    /**
     * Alignment getter
     */
    public String[] getAlignment()
    {
        return alignment;
    }

    /**
     * ColumnHeader getter
     */
    public String[] getColumnHeader()
    {
        return columnHeader;
    }

    /**
     * Column Width getter
     */
    public String[] getColumnWidth()
    {
        return columnWidth;
    }

    /**
     * Data getter
     */
    public String[][] getData()
    {
        return data;
    }

    /**
     * Rows per page getter
     */
    public int getRowsPerPage()
    {
    	// Values below 1, including the -1 default, give 25. For example, 0 gives 25 and 10 gives
    	// 10.
    	if (rowsPerPage < 1)
    		return ROWS_PER_PAGE;
    	else
    		return rowsPerPage;
    }

    /**
     * Page number getter
     */
    public int getPageNum()
    {
        return pageNum;
    }

    /**
     * Number of rows in search result cache getter
     */
    public int getNumberOfResults()
    {
        return numberOfResults;
    }

    /**
     * Start page getter
     */
    public int getStartPage()
    {
        return startPage;
    }

    /**
     * Start row getter
     */
    public int getStartRow()
    {
        return startRow;
    }

    /**
     * First row in search result cache.
     */
    public int getFirstRowInCache()
    {
        return firstRowInCache;
    }

    /**
     * Url to retrieve additional search result rows getter
     */
    public String getCachedUrl()
    {
        return pageableUrl;
    }

    /**
     * Additional parameters getter
     */
    public String getAdditionalParams()
    {
        return additionalParams;
    }
  
    /**
     * Background color getter
     */
    public String getBackgroundColor()
    {
    	// A null value is replaced in the field itself, so this getter never returns null.
    	if(backgroundColor == null)
    	{
    		backgroundColor = "";
    	}
    	
        return backgroundColor;
    }        
    
    /**
     * Only the protected setter fills this field. setCache passes it to the cache instead of the
     * columnHeader attribute.
     */
    protected String[] getI18nColumnHeader()
	{
		return i18nColumnHeader;
	}
        
    protected void setI18nColumnHeader(String[] i18nColumnHeader)
	{
		this.i18nColumnHeader = i18nColumnHeader;
	}

    /**
     * The selected options of a hidden select for the rows that the tag checks, also those of pages
     * never shown, so that they post before their page shows.
     */
    protected String getCheckedOptions()
    {
        StringBuffer options = new StringBuffer();
        for (int row = 0; (getData() != null) && (row < getData().length); row++)
        {
            if ((getData()[row][1] != null) && getData()[row][1].equalsIgnoreCase("true"))
            {
                options.append("<option value=\"" + getData()[row][0] + "\" selected=\"selected\">" + getData()[row][0] + "</option>");
            }
        }
        return options.toString();
    }

    /**
     * Moves startRow to the first row of its page, the row that printData shows first. The dynamic
     * tags call it before they fetch, so that they fetch the rows they show.
     */
    protected void alignStartRow()
    {
        if (getStartRow() > 0)
        {
            setStartRow((getStartRow() - 1) / getRowsPerPage() * getRowsPerPage() + 1);
        }
    }

	/**
     * Get call back function name.
     * @return The name of call back function.
     */
    public String getCallBackFun()
    {
		return callBackFun;
	}

	/**
     * Set call back function name.
     * @param callBackFun The name of call back function.
     */
	public void setCallBackFun(String callBackFun)
	{
		this.callBackFun = callBackFun;
	}

    /**
     * Get the indicator of clearing previous selected values.
     * @return The indicator of clearing previous selected values.
     */
	public String getClearData() 
	{
		return clearData;
	}

	/**
     * Set the indicator of clearing previous selected values.
	 * @param clearData The indicator of clearing previous selected values.
	 */
	public void setClearData(String clearData) 
	{
		this.clearData = clearData;
	}

	/**
     * Gets the pageable data cached in the session service under this
     * tag's id.
     * 
     * @return The cached pageable data
     */
    protected PageableData getCache() throws JspException
    {
    	try
		{
    		SessionService sessionService = 
    			SessionServiceHelper.getInstance().getSessionService();

            // The cached object is cast to PageableData, so anything else stored under the same id
            // fails the cast.
            return (PageableData)sessionService
                                  .getCachedObject(id);
		}
		catch (SessionExpiredException see)
		{
			// All three session failures are logged and rethrown as JspException, so callers
			// handle a single exception type.
			log.error(Strings.E_SESSION_EXPIRED, see);
            throw new JspException(see); 
		}
		catch (SessionServiceHelperException sshe)
		{
			log.error(Strings.E_NO_SESSION_SERVICE, sshe);
            throw new JspException(sshe); 
		}
		catch (RemoteException re)
		{
			log.error(Strings.E_SESSION_SERVICE_NOT_AVAIL, re);
            throw new JspException(re); 
		}
    }
       
    // print error message
    protected void printError() throws JspException
    {
		// Always writes the same invalid-contents message, whatever caused the failure.
		ErrorMessage errMsg = Strings.E_INVALID_SEARCH_RESULT_CONTENTS;
    	try
    	{
    		pageContext.getOut().print(errMsg.getText());
    	}
    	catch (IOException ioe)
		{
	        // An I/O failure while writing is logged and surfaced as a JspException.
	        log.error(Strings.E_UNEXPECTED_EXCEPTION, ioe.getMessage());
	        
	        throw new JspException("Error: " + ioe.getMessage());
		}
    }
    
    /**
     * Builds a new PageableData from the current attributes and stores it under the id. Any
     * earlier entry for that id is replaced.
     */
    protected void setCache() throws JspException
    {
    	try
		{
            SessionService sessionService = 
    			SessionServiceHelper.getInstance().getSessionService();
    		
            String noDataStr = "";
            String headerStr = "";

            // A non-empty key is looked up in the configured bundle and locale. Otherwise the
            // built-in no-data text is used.
            if (getNoDataKey() != null && !getNoDataKey().equals("")) 
            {
            	noDataStr = ASBTagUtils.getInstance().getResource(pageContext,
						getBundle(), getLocale(), getNoDataKey());
            } 
            else 
            {
                noDataStr = Strings.I_PAGEABLE_LIST_TAG_NO_DATA.getText();
            }
            // Double quotes in the no-data text are replaced, so the stored text contains none.
            // The header text is not treated this way.
            noDataStr = noDataStr.replaceAll("\"", "&quot;");
            
            // The header attribute is a resource key, not literal text. When it is absent the
            // cached header is "".
            if (getHeader() != null && !getHeader().equals("")) 
            {
            	headerStr = ASBTagUtils.getInstance().getResource(pageContext,
						getBundle(), getLocale(), getHeader());
            } 
        
            // The arguments are positional and must keep this order. Going through the getters
            // applies their defaults: rows per page becomes 25 and type becomes radio or checkbox.
            PageableData pageableData = new PageableData(isAbsolute(),
                                             getStartRow(),
                                             getNumberOfResults(),
                                             getRowsPerPage(),
                                             getWidth(),
                                             getHeight(),
                                             headerStr,
                                             noDataStr,
                                             getType(),
                                             i18nColumnHeader,
                                             getAlignment(),
                                             getData(),
                                             getColumnWidth());
             sessionService.putCachedObject(id, pageableData);	                                      
		}
		catch (SessionExpiredException see)
		{
			log.error(Strings.E_SESSION_EXPIRED, see);
            throw new JspException(see); 
		}
		catch (SessionServiceHelperException sshe)
		{
			log.error(Strings.E_NO_SESSION_SERVICE, sshe);
            throw new JspException(sshe); 
		}
		catch (RemoteException re)
		{
			log.error(Strings.E_SESSION_SERVICE_NOT_AVAIL, re);
            throw new JspException(re); 
		}    
    }
}
