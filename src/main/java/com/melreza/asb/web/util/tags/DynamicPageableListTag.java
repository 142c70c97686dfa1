/*
 * A JSP tag that renders one page of a pageable table from an XML search-results document. The
 * document comes either over HTTP from a path on this server or, when dataObjPath is set, from an
 * IDataProvider looked up by that label. doStartTag picks the paging page and aligns the start
 * row, then calls getResults. getResults validates the XML against a bundled schema and hands the
 * root to parseData, which fills the inherited column headers, alignments, row data, result count
 * and absolute flag. doStartTag then prints the table, or turns failures into an inline error
 * table or the generic error output.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.util.common.XMLUtil;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.DataProviderException;
import com.melreza.asb.web.util.FetchTableData;
import com.melreza.asb.web.util.IDataProvider;
import com.melreza.asb.web.util.resources.Constants;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DynamicPageableListTag extends PageableListTag {

    private static final long serialVersionUID = 1L;

    /**
     * parseData stops reading child elements of the root once the loop index passes this value.
     */
    protected static final int MAX_RESULTS = Constants.CONTROL_MAX_ITEMS;
    /**
     * Together with the schema language and schema source attributes set in getResults, this makes
     * the parser validate each document against SEARCH_RESULTS_XSD.
     */
    private static final boolean XML_VALIDATION                 = true;
    private static final String  JAXP_SCHEMA_LANGUAGE           = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
    private static final String  JAXP_SCHEMA_SOURCE             = "http://java.sun.com/xml/jaxp/properties/schemaSource";
    /**
     * Resolved through the class loader, so it must be on the classpath. If it is missing,
     * getResource returns null, and the toExternalForm call fails inside getResults' catch-all,
     * which turns it into a JspException.
     */
    private static final String  SEARCH_RESULTS_XSD             = "com/melreza/asb/web/util/resources/searchResults.xsd";
    private static final String  W3C_XML_SCHEMA                 = "http://www.w3.org/2001/XMLSchema";
    private static final String  ALIGNMENT_LEFT                 = "left";
    private static final String  COLUMN_ELEMENT                 = "column";
    private static final String  COLUMNS_ELEMENT                = "columns";
    private static final String  ROW_ELEMENT                    = "row";
    private static final String  ROWS_ELEMENT                   = "rows";
    private static final String  SEARCH_RESULTS_ELEMENT         = "searchResults";
    private static final String  VALUE_ELEMENT                  = "value";
    private static final String  ABSOLUTE_ATTR                  = "absolute";
    private static final String  ALIGNMENT_ATTR                 = "alignment";
    private static final String  NUMBER_OF_RESULTS_ATTR         = "numberOfResults";
    private static final String  DISPLAY_NAME_ATTR              = "displayName";

    /**
     * getDisplayStartRow recomputes this from the page number on every call, so a value passed to
     * setDisplayStartRow only lasts until that next call.
     */
    private int displayStartRow                                 = 1;

    /**
     * The URL that provides the table data output as XML.
     * Example XML return
     * <?xml version="1.0" encoding="UTF-8"?>
     * <searchResults>
	 *   <columns>
	 *     <column displayName="Search Result 1" alignment="center" />
	 *     <column displayName="Search Result 2" alignment="left" />
	 *   </columns>
	 *   <rows>
	 *     <row>
	 *       <value>111</value>
	 *       <value>1111</value>
	 *     </row>
	 *     <row>
	 *       <value>222</value>
	 *       <value>2222</value>
	 *     </row>
	 *     <row>
	 *       <value>333</value>
	 *       <value>3333</value>
	 *     </row>
	 *   </rows>
	 * </searchResults>
     */
    private String url;

	/**
	 * The label of the IDataProvider instance that supplies the table data.
	 */
	private String dataObjPath;

	/**
	 * Page used for the paging links. doStartTag concatenates it into the link parameters, so a
	 * null here reaches the next request as the text "null", which is why doStartTag treats that
	 * text like null.
	 */
	private String pageableUrl;

    /**
     * Computed once, when the class is initialised, from the context root. It ends in "?" so the
     * parameters from setAdditionalParams can follow directly.
     */
    private static final String PAGEABLE_URL = ASBWebUtils.getContextRoot() + "/common/dynamicPageableList.jsp?";

    /**
     * Sets the URL to fetch the data.
     * @param url The url for fetching data.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
    	return url;
    }

    public String getDataObjPath() {
    	return dataObjPath;
    }

    public void setDataObjPath(String dataObjPath) {
    	this.dataObjPath = dataObjPath;
    }

    public String getPageableUrl() {
    	return pageableUrl;
    }

    public void setPageableUrl(String pageableUrl) {
    	this.pageableUrl = pageableUrl;
    }

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
    @Override
    public int doStartTag() throws JspException {
        String bgStr = "";
        try {
            // If the charset is not supported, bgStr stays empty and rendering goes on without a
            // background colour parameter.
            bgStr = URLEncoder.encode(getBackgroundColor(), Constants.CHAR_SET);
        } catch(UnsupportedEncodingException uee){		
        }
        // set parameters
        if(pageableUrl != null && !pageableUrl.equals("null")) {
            setCachedUrl( pageableUrl );
        } else {
            setCachedUrl( PAGEABLE_URL );
        }
        try {
            // Parse the XML retrieved from the specified URL or data provider
            // and store the columns, rows and result counts.
            alignStartRow();
            getResults();

            // These parameters travel in the paging links so the next request can rebuild this tag
            // with the same source. The url and the paths are appended as they stand, so a null
            // appears as "null".
            setAdditionalParams("&url="+url
                    +"&backgroundColor="+bgStr
                    +"&startPage="+getStartPage()
                    +"&dataObjPath="+getDataObjPath()
                    +"&pageableUrl="+getPageableUrl());
            printData();
            // The cache is written only when parsing produced row data.
            if(getData() != null) {
                setCache();
            }
        } catch(JspException e) {
            // getResults wraps its failures with the original exception as root cause.
            // SAXParseException extends SAXException, so any XML or schema error gets the
            // invalid-data table, and a provider failure gets a table that includes the provider's
            // message. Everything else, including parse-rule errors, uses printError.
            Throwable rootCause = e.getRootCause();
            if(rootCause != null &&
            		(rootCause instanceof SAXParseException ||
            		rootCause instanceof SAXException)) {
            	rootCause.printStackTrace();
            	e.printStackTrace();
            	String errorText = Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText();
            	String errorTable = makeDummyTable(errorText);
            	printSpecificError(errorTable);
            } else if(rootCause != null &&
            		rootCause instanceof DataProviderException) {
            	rootCause.printStackTrace();
            	e.printStackTrace();
            	DataProviderException dpe = (DataProviderException)rootCause;
            	String errorText = Strings.E_UNABLE_UPDATE_TABLE.getText()
            		+ " : " + dpe.getLocalizedMessage();
            	String errorTable = makeDummyTable(errorText);
            	printSpecificError(errorTable);
            } else {
                printError();
            }
        } catch(Exception e) {
            printError();
        }
        
        // The tag body is never evaluated; all output is written above.
        return SKIP_BODY;
    }


    protected void setDisplayStartRow(int displayStartRow) {
        this.displayStartRow = displayStartRow;
    }

    @Override
    protected int getDisplayStartRow() {
    	// Worked example: page 3 with 10 rows per page gives (3 - 1) * 10 + 1 = 21.
    	displayStartRow = ((getPageNum() - 1) * getRowsPerPage()) + 1;
        return displayStartRow;
    }

    /**
     * Writes the given markup straight to the page. An I/O failure is logged and rethrown, and
     * because doStartTag calls this from inside a catch block, that JspException leaves
     * doStartTag.
     */
    protected void printSpecificError(String errorText) throws JspException {
    	
		try {
			pageContext.getOut().print(errorText);
		}
		catch (IOException ioe) {
			log.error(Strings.E_UNEXPECTED_EXCEPTION, ioe.getMessage());
			throw new JspException("Error: " + ioe.getMessage());
		}
	
    }
    
    /**
     * Fetches and validates the XML, then passes its root to parseData. Every checked or runtime
     * failure leaves as a JspException whose root cause is the original exception, which
     * doStartTag inspects to choose the error output.
     */
    private void getResults() throws JspException {
        String host = "";
        try {
        	// No data provider label means the XML is fetched over HTTP from url.
        	if(dataObjPath == null ) {
	            String decodedUrl;
	            try {
	                // The url can arrive URL-encoded through the paging link parameters. It is
	                // decoded before editing, and the raw value is used if the charset is
	                // unsupported.
	                decodedUrl = URLDecoder.decode(url, Constants.CHAR_SET);
	            } catch(UnsupportedEncodingException uee) {
	    	
	                decodedUrl = url;
	            }
	            
	            // append startRow to the URL
	            // Parse url string
	            int startRowIndex = decodedUrl.indexOf("startRow=");
	            // An existing startRow parameter is replaced in place. For
	            // "/s?q=a&startRow=11&x=1" with start row 21, pre drops the separator before
	            // startRow to give "/s?q=a", post is "&x=1", and the result is
	            // "/s?q=a&startRow=21&x=1".
	            if(startRowIndex >= 0) {
	            	// Parsing string to find "startRow="
	            	String pre = decodedUrl.substring(0, startRowIndex - 1);
	            	String post = "";
	            	String remainString = decodedUrl.substring(startRowIndex);
	            	// Checking if URL string has more parameters after startRow
	            	if(remainString.indexOf("&") > 0) {
	            		post = remainString.substring(remainString.indexOf("&"));
	            	}
	            	// Start the query string if the URL has none yet
	            	if(pre.indexOf('?') < 0) {
	            		pre = pre + "?";
	            	} else {
	            		pre = pre + "&";
	            	}
	            	
	            	decodedUrl = pre + "startRow=" + getStartRow() + post;
	            } else {
	            	// Start the query string if the URL has none yet
	            	if(decodedUrl.indexOf('?') < 0) {
	            		// Without an existing startRow, it is appended with "?" or "&", depending
	            		// on whether a query string is already present.
	            		decodedUrl = decodedUrl + "?";
	            	} else {
	            		decodedUrl = decodedUrl + "&";
	            	}
	                decodedUrl = decodedUrl + "startRow=" + getStartRow();
	            }
	            // getting cookies
	            String cookieStr = "";
	            // The incoming request's cookies are copied onto the internal HTTP call so it
	            // carries the same session. They are joined as "a=1;b=2".
	            HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
	            request.setCharacterEncoding("UTF-8");
	            // The data request goes back to this server, using the local host name and port
	            // the current request arrived on.
	            host = request.getLocalName();
	            int port = request.getLocalPort();
	            Cookie[] cookies = request.getCookies();
	            if(cookies != null) {
	                for(int i = 0; i < cookies.length; ++i) {
	                    if(!cookieStr.equals("")) cookieStr += ";";
	                    cookieStr += cookies[i].getName()+"="+cookies[i].getValue();
	                }
	            }
	            // Parser set up for namespace-aware validation against the bundled XSD, ignoring
	            // comments, with a SearchResultErrorHandler attached to the builder.
	            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	            dbf.setValidating(XML_VALIDATION);
	            dbf.setNamespaceAware(true);
	            dbf.setIgnoringComments(true);
	            // do not resolve external entities in the fetched XML
	            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	            dbf.setExpandEntityReferences(true);
	            dbf.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
	            dbf.setAttribute(JAXP_SCHEMA_SOURCE, this.getClass().getClassLoader().getResource(SEARCH_RESULTS_XSD).toExternalForm());
	            DocumentBuilder db = dbf.newDocumentBuilder();
	            db.setErrorHandler(new SearchResultErrorHandler());
	            // the data URL is a path on this server
	            if(!decodedUrl.startsWith("/")) {
	            	throw new IllegalArgumentException(decodedUrl);
	            }
	            // Absolute URL built from the current scheme, the local host and port, and the
	            // server-relative path.
	            String urlStr = new URL(request.getScheme(), host, port, decodedUrl).toExternalForm();
	            // append rowsPerPage if the URL does not carry it yet
	            if(urlStr.indexOf("rowsPerPage") < 0) {
	            	urlStr += ((urlStr.indexOf("?") > 0) ? "&" : "?");
	            	urlStr += "rowsPerPage=" + getRowsPerPage();
	            }
	            
	            URL resultUrl = new URL(urlStr);
	            URLConnection urlConnection = resultUrl.openConnection();
	            // set content type
	            urlConnection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
	            urlConnection.setDoInput(true);
	            // Caches are disabled so each page request reaches the source again.
	            urlConnection.setUseCaches(false);
	            // set cookies
	            if(!cookieStr.equals("")) urlConnection.setRequestProperty("Cookie", cookieStr);
	            InputStream inputStream = urlConnection.getInputStream();
	            Document doc;
	            try {
	                // The finally block closes the stream even when parsing or validation throws.
	                doc = db.parse(inputStream);
	            } finally {
	                inputStream.close();
	            }
	            Element searchResultsElement = doc.getDocumentElement();

	            // The JspException thrown here is caught by the catch-all below and wrapped again,
	            // so its root cause is this JspException and doStartTag shows the generic error.
	            if ((searchResultsElement == null) || (!searchResultsElement.getTagName().equals(SEARCH_RESULTS_ELEMENT))) {
	                ErrorMessage message = Strings.E_INVALID_SEARCH_RESULT_CONTENTS;
	                throw new JspException(message.getText());
	            }
	
	            parseData(searchResultsElement);
        	} else {

	            // Provider branch: the same validating parser is used, but the XML comes as a
	            // string from the provider instead of over HTTP.
	            String cookieStr = "";
	            HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
	            HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
	            
	            request.setCharacterEncoding("UTF-8");
	            Cookie[] cookies = request.getCookies();
	            if(cookies != null) {
	                for(int i = 0; i < cookies.length; ++i) {
	                    if(!cookieStr.equals("")) cookieStr += ";";
	                    cookieStr += cookies[i].getName()+"="+cookies[i].getValue();
	                }
	            }
	            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	            dbf.setValidating(XML_VALIDATION);
	            dbf.setNamespaceAware(true);
	            dbf.setIgnoringComments(true);
	            // do not resolve external entities in the provided XML
	            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	            dbf.setExpandEntityReferences(true);
	            dbf.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
	            dbf.setAttribute(JAXP_SCHEMA_SOURCE, this.getClass().getClassLoader().getResource(SEARCH_RESULTS_XSD).toExternalForm());
	            DocumentBuilder db = dbf.newDocumentBuilder();
	            db.setErrorHandler(new SearchResultErrorHandler());

	            // The current start row and page size are stored as string request attributes, and
	            // the request is then passed to provideData.
	            request.setAttribute("startRow", "" + getStartRow());
	            request.setAttribute("rowsPerPage", "" + getRowsPerPage());
	        
	            // Looks up the provider registered under the dataObjPath label and casts it to
	            // IDataProvider.
	            IDataProvider idp = (IDataProvider) FetchTableData.getInstance().getTableData(dataObjPath);
	            String resXML = idp.provideData(request, response);
	            
	            // The returned string is wrapped in an InputSource, so it goes through the same
	            // parse and validation as the HTTP branch.
	            StringReader stringReader = new StringReader(resXML);
	            InputSource inputStream = new InputSource(stringReader);
	            
	            Document doc = db.parse(inputStream);
	            Element searchResultsElement = doc.getDocumentElement();

	            if ((searchResultsElement == null) || (!searchResultsElement.getTagName().equals(SEARCH_RESULTS_ELEMENT))) {
	                ErrorMessage message = Strings.E_INVALID_SEARCH_RESULT_CONTENTS;
	                throw new JspException(message.getText());
	            }
	
	            parseData(searchResultsElement);
			}
        } catch(IOException ie) {
            ie.printStackTrace();
            throw new JspException(ie);
        } catch(SAXParseException spe) {
        	spe.printStackTrace();
        	throw new JspException(Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText(), spe);
        } catch(SAXException se) {
        	se.printStackTrace();
        	throw new JspException(Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText(), se);
        } catch(ParserConfigurationException pce) {
        	pce.printStackTrace();
        	throw new JspException(Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText(), pce);
        } catch(DynamicPageableListParseException dpe) {
        	dpe.printStackTrace();
        	throw new JspException(dpe);
        } catch(IllegalArgumentException iae) {
        	iae.printStackTrace();
        	throw new JspException(iae);
        } catch(DataProviderException dpe) {		
        	dpe.printStackTrace();		
        	throw new JspException(dpe);
        } catch(Exception e) {		
            e.printStackTrace();		
        	throw new JspException(e);
        }
    }

    /**
     * Reads the optional root attributes, then the column and row sections, into the inherited
     * table state. An attribute that is present but empty is an error. A non-numeric
     * numberOfResults makes Integer.parseInt throw, and getResults wraps that as a JspException.
     */
    private void parseData(Element searchResultsElement) throws DynamicPageableListParseException {
        if (searchResultsElement.hasAttribute(NUMBER_OF_RESULTS_ATTR)) {
            String value = searchResultsElement.getAttributeNode(NUMBER_OF_RESULTS_ATTR).getNodeValue();
            if ((value == null) || (value.equals(""))) {
                ErrorMessage message = Strings.E_ATTRIBUTE_VALUE_NOT_DEFINED;
                throw new DynamicPageableListParseException(message.getText(NUMBER_OF_RESULTS_ATTR));
            }
            setNumberOfResults(Integer.parseInt(value));
        }

        if (searchResultsElement.hasAttribute(ABSOLUTE_ATTR)) {
            String value = searchResultsElement.getAttributeNode(ABSOLUTE_ATTR).getNodeValue();
            if ((value == null) || (value.equals(""))) {
                ErrorMessage message = Strings.E_ATTRIBUTE_VALUE_NOT_DEFINED;
                throw new DynamicPageableListParseException(message.getText(ABSOLUTE_ATTR));
            }
            // Boolean(String) gives true only for "true", ignoring case; any other text gives
            // false.
            setAbsolute(new Boolean(value));
        }

        // Only columns and rows are allowed as children, and any other element name stops parsing.
        // parseRowData sizes its rows from the column headers, so a columns element must be
        // handled before rows.
        Node[] childNodes = XMLUtil.getChildElements(searchResultsElement);
        if (childNodes != null) {
            // The bound uses <=, so up to MAX_RESULTS + 1 child elements are read.
            for (int i = 0; i < childNodes.length && i <= MAX_RESULTS; i++) {
                if (childNodes[i].getNodeName().equals(COLUMNS_ELEMENT)) {
                    parseColumnData((Element)childNodes[i]);
                } else if (childNodes[i].getNodeName().equals(ROWS_ELEMENT)) {
                    parseRowData((Element)childNodes[i]);
                } else {
                    ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
                    throw new DynamicPageableListParseException(message.getText(childNodes[i].getNodeName()));
                }
            }
        } else {
                // A root with no child elements counts as having no results.
                ErrorMessage message = Strings.E_NO_RESULTS;
                throw new DynamicPageableListParseException(message.getText());
        }
    }

    /**
     * Collects display names and alignments in document order and stores them as the table's
     * headers and alignments. A column without displayName adds no header, and one without
     * alignment adds no alignment entry, so the two arrays can differ in length. An empty
     * alignment becomes "left".
     */
    private void parseColumnData(Element columnsElement) throws DynamicPageableListParseException {
        Node[] childNodes = XMLUtil.getChildElements(columnsElement);
        if (childNodes != null) {
            ArrayList columnHeaderArray = new ArrayList();
            ArrayList alignmentArray = new ArrayList();
            for (int i = 0; i < childNodes.length; i++) {
                if (!childNodes[i].getNodeName().equals(COLUMN_ELEMENT)) {
                    ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
                    throw new DynamicPageableListParseException(message.getText(childNodes[i].getNodeName()));
                }
                Element columnElement = (Element)childNodes[i];

                if (columnElement.hasAttribute(DISPLAY_NAME_ATTR)) {
                    String value = columnElement.getAttributeNode(DISPLAY_NAME_ATTR).getNodeValue();
                    if ((value == null) || (value.equals(""))) {
                        ErrorMessage message = Strings.E_ATTRIBUTE_VALUE_NOT_DEFINED;
                        throw new DynamicPageableListParseException(message.getText(DISPLAY_NAME_ATTR));
                    }
                    columnHeaderArray.add(value);
                }

                if (columnElement.hasAttribute(ALIGNMENT_ATTR)) {
                    String value = columnElement.getAttributeNode(ALIGNMENT_ATTR).getNodeValue();
                    if ((value == null) || (value.equals(""))) {
                        value = ALIGNMENT_LEFT;
                    }
                    alignmentArray.add(value);
                }
            }
            // The new arrays replace any headers and alignments set earlier.
            setColumnHeader((String[])columnHeaderArray.toArray(new String[columnHeaderArray.size()]));
            setAlignment((String[])alignmentArray.toArray(new String[alignmentArray.size()]));
        } else {
                ErrorMessage message = Strings.E_NO_COLUMN_DATA;
                throw new DynamicPageableListParseException(message.getText());
        }
    }

    /**
     * Builds a rows-by-columns string matrix, with the column count taken from the headers that
     * parseColumnData set. For example, 3 row elements and 2 headers give a 3x2 matrix. A rows
     * element with no children gives a 0x0 matrix.
     */
    private void parseRowData(Element rowsElement) throws DynamicPageableListParseException {
        String myData[][] = null;

        Node[] rowNodes = XMLUtil.getChildElements(rowsElement);
        if (rowNodes != null) {
            int columnLen = getColumnHeader().length;

            myData = new String[rowNodes.length][columnLen];
            for (int i = 0; i < rowNodes.length; i++) {
                if (!rowNodes[i].getNodeName().equals(ROW_ELEMENT)) {
                    ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
                    throw new DynamicPageableListParseException(message.getText(rowNodes[i].getNodeName()));
                }

                Node[] valueNodes = XMLUtil.getChildElements((Element)rowNodes[i]);
                // A row with no child elements is not checked against the column count, and its
                // cells stay null.
                if (valueNodes != null) {
                    // Each row must have exactly one value per header; otherwise parsing stops
                    // with a mismatch error.
                    if (valueNodes.length != columnLen){
                        ErrorMessage message = Strings.E_HEADER_AND_DATA_MISMATCHED;
                        throw new DynamicPageableListParseException(message.getText());
                    }
                    for (int j = 0; j < valueNodes.length; j++) {
                        if (!valueNodes[j].getNodeName().equals(VALUE_ELEMENT)){
                            ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
                            throw new DynamicPageableListParseException(message.getText(valueNodes[j].getNodeName()));
                        }
                        // Each cell takes the text content of its value element, in column order.
                        myData[i][j] = XMLUtil.getElementContent((Element)valueNodes[j]);
                    }
                }
            }
        } else {
           myData = new String[0][0];
        }
        // Replaces the table data even when it is empty, so doStartTag still calls setCache for an
        // empty result.
        setData(myData);
    }

}
