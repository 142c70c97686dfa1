/*
 * Renders a pageable picker table from a "searchResults" XML document. The XML is either fetched
 * over HTTP from a URL on this same server, forwarding the browser's cookies plus startRow and
 * rowsPerPage query values, or produced in-process by a data provider looked up by dataObjPath.
 * doStartTag sets the cached paging URL and calls getResults, then hands off to the inherited
 * printing and caching. getResults validates the XML against a bundled schema and passes the root
 * to parseData, which hands columns and rows to parseColumnData and parseRowData to fill the
 * inherited header, alignment and data arrays. Failures are wrapped as JspException, and
 * doStartTag turns them into an error table or a generic error.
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

/**
 *  This is a tag handler class for a Pageable table 
 */
public class DynamicPageablePickerListTag extends PageablePickerListTag {
	private static final long serialVersionUID = 1L;

    /**
     * When true, both getResults branches build a validating, namespace-aware parser whose schema
     * source is the bundled XSD.
     */
    private static final boolean XML_VALIDATION = true;

    /**
     * Paging URL cached when no pageableUrl attribute is set; built once at class load from the
     * context root.
     */
    private static final String PAGEABLE_URL = ASBWebUtils.getContextRoot() + "/common/dynamicPageablePickerList.jsp?";

    private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage"; //$NON-NLS-1$
	private static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource"; //$NON-NLS-1$
	/**
	 * Classpath path of the schema, resolved through the class loader and handed to the parser as
	 * an external-form URL.
	 */
	private static final String SEARCH_RESULTS_XSD = "com/melreza/asb/web/util/resources/dynamicSearchResults.xsd"; //$NON-NLS-1$
	private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema"; //$NON-NLS-1$

	private static final String ALIGNMENT_LEFT = "left"; //$NON-NLS-1$

	private static final String COLUMN_ELEMENT = "column"; //$NON-NLS-1$
	private static final String COLUMNS_ELEMENT = "columns"; //$NON-NLS-1$
	private static final String ROW_ELEMENT = "row"; //$NON-NLS-1$
	private static final String ROWS_ELEMENT = "rows"; //$NON-NLS-1$
	private static final String SEARCH_RESULTS_ELEMENT = "searchResults"; //$NON-NLS-1$
	private static final String VALUE_ELEMENT = "value"; //$NON-NLS-1$

	private static final String ABSOLUTE_ATTR = "absolute"; //$NON-NLS-1$
	private static final String ALIGNMENT_ATTR = "alignment"; //$NON-NLS-1$
	private static final String NUMBER_OF_RESULTS_ATTR = "numberOfResults"; //$NON-NLS-1$
	private static final String DISPLAY_NAME_ATTR = "displayName"; //$NON-NLS-1$
	private static final String DATA_ELEMENT = "data"; //$NON-NLS-1$
	private static final String DEFAULT_ATTR = "default"; //$NON-NLS-1$
	private static final String DISPLAY_ATTR = "display"; //$NON-NLS-1$

	/**
	 * One-based number of the first row on the current page; recomputed whenever its getter runs.
	 */
	private int displayStartRow = 1;
	/**
	 * Endpoint, possibly URL-encoded, that returns the search-result XML; only used when
	 * dataObjPath is null.
	 */
	private String url;
	/**
	 * Key passed to FetchTableData to get an IDataProvider; when set, data comes in-process
	 * instead of over HTTP.
	 */
	private String dataObjPath;
	
	/**
	 * Replaces PAGEABLE_URL as the cached paging URL and is also echoed back in the additional
	 * parameters.
	 */
	private String pageableUrl;
    
	/**
	 * Cap used by the child-element loop in parseData.
	 */
	protected static final int MAX_RESULTS = Constants.CONTROL_MAX_ITEMS; 

    public void setUrl(String url) {
		this.url = url;
	}
    
    public String getUrl() {
    	return this.url;
    }
    
    protected void setDisplayStartRow(int displayStartRow) {
		this.displayStartRow = displayStartRow;
    }

	protected int getDisplayStartRow() {
    	// Any value stored by the setter is overwritten here. Worked: page 3 with 10 rows per page
    	// gives (3-1)*10+1 = 21.
    	displayStartRow = (getPageNum() - 1) * getRowsPerPage() + 1;
    	return displayStartRow;
    }
	
   
    public String getDataObjPath() {
		return dataObjPath;
	}

	public void setDataObjPath(String path) {
		dataObjPath = path;
	}	
	
    public String getPageableUrl() {
		return pageableUrl;
	}
    public void setPageableUrl(String pageableUrl) {
		this.pageableUrl = pageableUrl;
	}
    /**
     * Renders in a fixed order: cache the paging URL, align the start row, fetch and parse, append
     * the paging parameters, print, then cache only if data was set. It returns EVAL_BODY_INCLUDE
     * on every path that does not throw, so the body is still evaluated after an error table is
     * printed.
     */
    public int doStartTag() throws JspException {

    	String bgStr = ""; //$NON-NLS-1$
		try {
			// Encoded so the colour can travel as a query parameter; if the charset is
			// unsupported, the empty string is sent instead.
			bgStr = URLEncoder.encode(getBackgroundColor(), Constants.CHAR_SET);
		} catch (UnsupportedEncodingException uee) {
			//OK to ignore
		}
		
		if (pageableUrl != null)
			setCachedUrl(pageableUrl);
		else
			setCachedUrl(PAGEABLE_URL);
        try {
            // alignStartRow runs before getResults, which reads getStartRow when building the
            // request.
            alignStartRow();
            getResults();
            // the rows just fetched begin at startRow
            setFreshData(true);
            // These parameters carry what the next page request needs to rebuild this tag: source
            // url, colour, start page, provider path and paging URL. A null dataObjPath or
            // pageableUrl is appended as the text "null".
            setAdditionalParams("&url=" + url + "&backgroundColor=" + bgStr + "&startPage=" + getStartPage() + 
                    "&dataObjPath=" + getDataObjPath() + "&pageableUrl=" + getPageableUrl());
            printData();
            if(getData()!= null) {
                setCache();
            }
        } catch (JspException e) {
        	// getResults wraps its causes, so the root cause picks the message. XML problems get
        	// the invalid-data table, provider errors add the provider's localized message, and
        	// anything else falls to printError.
        	Throwable rootCause = e.getRootCause();
			if (rootCause != null
					&& (rootCause instanceof SAXParseException || rootCause instanceof SAXException)) {
				rootCause.printStackTrace();
				e.printStackTrace();
				String errorText = Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText();
				String errorTable = makeDummyTable(errorText);
				printSpecificError(errorTable);
			} else if (rootCause != null && rootCause instanceof DataProviderException) {
				rootCause.printStackTrace();
				e.printStackTrace();
			    DataProviderException dpe = (DataProviderException) rootCause;
				String errorText = Strings.E_UNABLE_UPDATE_TABLE.getText() + " : " + dpe.getLocalizedMessage(); //$NON-NLS-1$
				String errorTable = makeDummyTable(errorText);
				printSpecificError(errorTable);
			} else {
				printError();	
			}
        } catch (Exception e) {
            printError();
        }
        
        return EVAL_BODY_INCLUDE;
    }
        
    /**
     * Writes ready-made HTML from makeDummyTable straight to the page. An IOException is logged
     * and rethrown, and since this is called from doStartTag's catch blocks, that JspException
     * leaves doStartTag.
     */
    protected void printSpecificError(String errorText) throws JspException {
        try {
            pageContext.getOut().print(errorText);
        } catch ( IOException ioe ) {
            log.error(Strings.E_UNEXPECTED_EXCEPTION, ioe.getMessage());
            throw new JspException("Error: " + ioe.getMessage()); //$NON-NLS-1$
        }
    }
    
    /**
     * Fills the inherited numberOfResults, absolute, column header, alignment and data values
     * through parseData. Each checked failure is rethrown as a JspException whose cause doStartTag
     * inspects; XML and parser-setup failures also carry the invalid-data message.
     */
    protected void getResults() throws JspException {
		String host = ""; //$NON-NLS-1$
		try {
			// A null dataObjPath selects the HTTP branch; otherwise the in-process provider branch
			// below runs.
			if (dataObjPath == null) {
				String decodedUrl;
				try {
					// Decoded so the startRow search sees plain "startRow=" and "&" even if the
					// attribute was encoded; if decoding fails, the raw url is used.
					decodedUrl = URLDecoder.decode(url, "UTF-8");
				} catch(UnsupportedEncodingException uee) {
					decodedUrl = url;
				}
				// Replaces an existing startRow value with the current one, or appends it.
				// Example: "/s?q=a&startRow=1&x=2" with start row 11 gives pre "/s?q=a&", post
				// "&x=2", and the result "/s?q=a&startRow=11&x=2".
				int startRowIndex = decodedUrl.indexOf("startRow="); //$NON-NLS-1$
				if (startRowIndex >= 0) {
					// Drops the separator before startRow; it is added back below as "?" or "&",
					// depending on whether a query already precedes it.
					String pre = decodedUrl.substring(0, startRowIndex - 1);
					String post = ""; //$NON-NLS-1$
					String remainString = decodedUrl.substring(startRowIndex);
					// post keeps everything from the next "&" on; if startRow is the last
					// parameter, post stays empty.
					if (remainString.indexOf("&") > 0) //$NON-NLS-1$
					   post = remainString.substring(remainString.indexOf("&")); //$NON-NLS-1$
					if (pre.indexOf('?') < 0)
						pre += "?"; //$NON-NLS-1$
					else
						pre += "&"; //$NON-NLS-1$
					
					decodedUrl = pre + "startRow=" + getStartRow() + post; //$NON-NLS-1$
				}
				else {
					if (decodedUrl.indexOf('?') < 0)
						decodedUrl += "?"; //$NON-NLS-1$
					else
						decodedUrl += "&"; //$NON-NLS-1$
					decodedUrl += "startRow=" + getStartRow(); //$NON-NLS-1$
				}

				// Get the browser's cookies set so we can use
				// the user's credentials
				String cookieStr = ""; //$NON-NLS-1$
				// The request goes back to this same server, using its local name and port and the
				// incoming request's scheme.
				HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
				request.setCharacterEncoding("UTF-8");
				host = request.getLocalName();
				int port = request.getLocalPort();

				// Cookies are joined as "name=value" pairs separated by ";", so the back-end
				// request carries the user's credentials. Example: JSESSIONID=abc and lang=en give
				// "JSESSIONID=abc;lang=en".
				Cookie[] cookies = request.getCookies();
				for (int i = 0; cookies != null && i < cookies.length; i++) {
					if (!cookieStr.equals("")) //$NON-NLS-1$
						cookieStr += ";"; //$NON-NLS-1$
					cookieStr += cookies[i].getName() + "=" + cookies[i].getValue(); //$NON-NLS-1$
				}

				// Set up an XML parser (with our custom parse error handler) to parse the ww results
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// The JAXP schema language and source attributes make the validating parser check
				// against the W3C XSD rather than a DTD; this needs namespace awareness as well.
				if (XML_VALIDATION) {
					dbf.setValidating(true);
					dbf.setNamespaceAware(true);

					dbf.setIgnoringComments(true);
					dbf.setExpandEntityReferences(true);
					// Do not resolve external entities
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					dbf.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
					dbf.setAttribute(JAXP_SCHEMA_SOURCE, getClass().getClassLoader().getResource(SEARCH_RESULTS_XSD)
							.toExternalForm());
				}

				DocumentBuilder db = dbf.newDocumentBuilder();
				// Parse and validation problems are reported to SearchResultErrorHandler instead
				// of the parser's default handler.
				db.setErrorHandler(new SearchResultErrorHandler());

				// Construct a URL for the ww results
				String urlStr = decodedUrl;

				// Add the max. number of records per page to the URL
				if (urlStr.indexOf("rowsPerPage") < 0) {
					urlStr += (urlStr.indexOf("?") >= 0 ? "&" : "?");
					urlStr += "rowsPerPage=" + getRowsPerPage();

				}
				// urlStr becomes the file part, path plus query, of a URL whose scheme, host and
				// port come from this request.
				URL resultUrl = new URL(request.getScheme(), host, port, urlStr);
				URLConnection urlConnection = resultUrl.openConnection();
				urlConnection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
				urlConnection.setDoInput(true);
				urlConnection.setUseCaches(false);
				if (!cookieStr.equals("")) //$NON-NLS-1$
					urlConnection.setRequestProperty("Cookie", cookieStr); //$NON-NLS-1$

				InputStream inputStream = urlConnection.getInputStream();

				// Read the XML from the ww
				Document doc;
				// The stream is closed whether or not parsing throws.
				try {
					doc = db.parse(inputStream);
				} finally {
					inputStream.close();
				}
				Element searchResultsElement = doc.getDocumentElement();

				// Besides schema validation, the root element must be searchResults; anything else
				// raises a JspException with the invalid-contents message.
				if (searchResultsElement == null || !searchResultsElement.getTagName().equals(SEARCH_RESULTS_ELEMENT)) { //$NON-NLS-1$
					ErrorMessage message = Strings.E_INVALID_SEARCH_RESULT_CONTENTS;
					throw new JspException(message.getText());
				}
				parseData(searchResultsElement);
			}
			else {
				// Get the browser's cookies set so we can use
				// the user's credentials
				String cookieStr = ""; //$NON-NLS-1$
				// Provider branch: it builds the same validating parser, but the XML comes from an
				// IDataProvider called in-process with this request and response.
				HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
				HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
				request.setCharacterEncoding("UTF-8");
				Cookie[] cookies = request.getCookies();
				for (int i = 0; cookies != null && i < cookies.length; i++) {
					if (!cookieStr.equals("")) //$NON-NLS-1$
						cookieStr += ";"; //$NON-NLS-1$
					cookieStr += cookies[i].getName() + "=" + cookies[i].getValue(); //$NON-NLS-1$
				}
				
				// Set up an XML parser (with our custom parse error handler) to parse the ww results
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				if (XML_VALIDATION) {
					dbf.setValidating(true);
					dbf.setNamespaceAware(true);

					dbf.setIgnoringComments(true);
					dbf.setExpandEntityReferences(true);
					// Do not resolve external entities
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					dbf.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
					dbf.setAttribute(JAXP_SCHEMA_SOURCE, getClass().getClassLoader().getResource(SEARCH_RESULTS_XSD)
							.toExternalForm());
				}

				DocumentBuilder db = dbf.newDocumentBuilder();
				db.setErrorHandler(new SearchResultErrorHandler());

				// Paging values reach the provider as string request attributes rather than as
				// query parameters.
				request.setAttribute("startRow", "" + getStartRow());
				request.setAttribute("rowsPerPage", "" + getRowsPerPage());
				
				// The object registered under dataObjPath is cast to IDataProvider; an object of
				// another type throws ClassCastException, which the generic catch below wraps.
				IDataProvider idp = (IDataProvider)FetchTableData.getInstance().getTableData(dataObjPath);
				String resXML = idp.provideData(request, response);
				
				// Wraps the returned string so the same DocumentBuilder can parse it.
				StringReader stringReader = new StringReader(resXML);
				InputSource inputStream = new InputSource(stringReader);
				

				// Read the XML from the ww
				Document doc = db.parse(inputStream);
				Element searchResultsElement = doc.getDocumentElement();

				if (searchResultsElement == null || !searchResultsElement.getTagName().equals(SEARCH_RESULTS_ELEMENT)) { //$NON-NLS-1$
					ErrorMessage message = Strings.E_INVALID_SEARCH_RESULT_CONTENTS;
					throw new JspException(message.getText());
				}
				parseData(searchResultsElement);
			}
		} catch (IOException ie) {
			ie.printStackTrace();
			throw new JspException(ie);
		} catch (SAXParseException spe) {
			spe.printStackTrace();
			throw new JspException(Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText(), spe);
		} catch (SAXException se) {
			se.printStackTrace();
			throw new JspException(Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText(), se);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			throw new JspException(Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText(), pce);
		} catch (DynamicPageableListParseException dpe) {
			dpe.printStackTrace();
			throw new JspException(dpe);
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
			throw new JspException(iae);
		} catch (DataProviderException dpe) {
			dpe.printStackTrace();
			throw new JspException(dpe);			
		} catch (Exception e) {
			e.printStackTrace();
			throw new JspException(e);			
		}
	}
    
    /**
     * Reads the optional numberOfResults and absolute attributes, then hands each child element
     * on. An attribute that is present but empty throws. A non-numeric numberOfResults throws
     * NumberFormatException, an IllegalArgumentException that getResults catches.
     */
    private void parseData(Element searchResultsElement) throws DynamicPageableListParseException {

		//--------------------------------------------------
		// Parse Number of Results
		//--------------------------------------------------
		if (searchResultsElement.hasAttribute(NUMBER_OF_RESULTS_ATTR)) {
			String value = searchResultsElement.getAttributeNode(NUMBER_OF_RESULTS_ATTR).getNodeValue();
			if (value == null || value.equals("")) { //$NON-NLS-1$
				ErrorMessage message = Strings.E_ATTRIBUTE_VALUE_NOT_DEFINED;
				throw new DynamicPageableListParseException(message.getText(NUMBER_OF_RESULTS_ATTR));
			}
			setNumberOfResults(Integer.parseInt(value));
		}

		//--------------------------------------------------
		// Parse Absolute Flag
		//--------------------------------------------------
		if (searchResultsElement.hasAttribute(ABSOLUTE_ATTR)) {
			String value = searchResultsElement.getAttributeNode(ABSOLUTE_ATTR).getNodeValue();
			if (value == null || value.equals("")) { //$NON-NLS-1$
				ErrorMessage message = Strings.E_ATTRIBUTE_VALUE_NOT_DEFINED;
				throw new DynamicPageableListParseException(message.getText(ABSOLUTE_ATTR));
			}
			// Any value other than "true", ignoring case, sets false.
			setAbsolute(new Boolean(value));
		}
		
		//--------------------------------------------------
		// Parse Children Element
		//--------------------------------------------------
		Node childNodes[] = XMLUtil.getChildElements(searchResultsElement);
		if (childNodes != null) {
			// Children are handled in document order, so columns has to come before rows for
			// parseRowData to read the header count. At most MAX_RESULTS + 1 children are
			// examined.
			for (int i = 0; i < childNodes.length && i <= MAX_RESULTS; i++) {
				if (childNodes[i].getNodeName().equals(COLUMNS_ELEMENT)) {
					parseColumnData((Element) childNodes[i]);
				}
				else if (childNodes[i].getNodeName().equals(ROWS_ELEMENT)) {
					parseRowData((Element) childNodes[i]);
				}
				else {	
					ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
					throw new DynamicPageableListParseException(message.getText(childNodes[i].getNodeName()));
				}
			}
		} else {
			ErrorMessage message = Strings.E_NO_RESULTS;
		    throw new DynamicPageableListParseException(message.getText());
		}
	}

	/**
	 * Collects each column's displayName and alignment into two separate lists. Both attributes
	 * are optional per column, so a column without displayName adds no header entry, and the
	 * header count that parseRowData uses drops by one.
	 */
	private void parseColumnData(Element columnsElement) throws DynamicPageableListParseException {

		Node childNodes[] = XMLUtil.getChildElements(columnsElement);
		if (childNodes != null) {
			ArrayList columnHeaderArray = new ArrayList();
			ArrayList alignmentArray = new ArrayList();

			for (int i = 0; i < childNodes.length; i++) {
				if (!childNodes[i].getNodeName().equals(COLUMN_ELEMENT)) {
					ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
					throw new DynamicPageableListParseException(message.getText(childNodes[i].getNodeName()));
				}

				// Get the column header name and alignment properties
				Element columnElement = (Element) childNodes[i];

				// Parse a column name
				if (columnElement.hasAttribute(DISPLAY_NAME_ATTR)) {
					String value = columnElement.getAttributeNode(DISPLAY_NAME_ATTR).getNodeValue();
					if (value == null || value.equals("")) { //$NON-NLS-1$
						ErrorMessage message = Strings.E_ATTRIBUTE_VALUE_NOT_DEFINED;
						throw new DynamicPageableListParseException(message.getText(DISPLAY_NAME_ATTR));
					}
					columnHeaderArray.add(value);
				}

				// Parse alignment information
				if (columnElement.hasAttribute(ALIGNMENT_ATTR)) {
					String value = columnElement.getAttributeNode(ALIGNMENT_ATTR).getNodeValue();
					if (value == null || value.equals("")) { //$NON-NLS-1$
						// An alignment that is present but empty becomes left; a missing attribute
						// adds nothing to the list.
						value = ALIGNMENT_LEFT;
					}
					alignmentArray.add(value);
				}
			}

			// Set column settings
			setColumnHeader((String[]) columnHeaderArray.toArray(new String[columnHeaderArray.size()]));
			setAlignment((String[]) alignmentArray.toArray(new String[alignmentArray.size()]));
		} else {
			ErrorMessage message = Strings.E_NO_COLUMN_DATA;
			throw new DynamicPageableListParseException(message.getText());
		}
	}

	/**
	 * Each row gets columnLen + 3 cells: cell 0 the data value, cell 1 the default flag as "true"
	 * or "false", cell 2 the display text, then the value elements from cell 3 on. Example: with 2
	 * columns, a row holding data default="TRUE" with content 7 and values A and B gives
	 * {"7","true","7","A","B"}.
	 */
	private void parseRowData(Element rowsElement) throws DynamicPageableListParseException {

		String myData[][] = null;

		// Parse each row to append the elements to myData array
		Node rowNodes[] = XMLUtil.getChildElements(rowsElement);

		if (rowNodes != null) {
			int columnLen = getColumnHeader().length;
			// The table is sized from the row count and header count before any row is checked,
			// and setData runs only after every row parses.
			myData = new String[rowNodes.length][columnLen + 3];

			for (int i = 0; i < rowNodes.length; i++) {
				if (!rowNodes[i].getNodeName().equals(ROW_ELEMENT)) {
					ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
					throw new DynamicPageableListParseException(message.getText(rowNodes[i].getNodeName()));
				}

				// Parse each value row and append the element to the myData 
				// array.
				Node valueNodes[] = XMLUtil.getChildElements((Element) rowNodes[i]);
				if (valueNodes != null) {
					// Each row needs exactly one more child element than there are columns, the
					// extra one being the data element.
					if (valueNodes.length != columnLen + 1) {
						ErrorMessage message = Strings.E_HEADER_AND_DATA_MISMATCHED;
						throw new DynamicPageableListParseException(message.getText());
					}
					int j;
					// col starts at 3 and advances only on value elements, so values fill cells in
					// order wherever the data element sits.
					int col = 3;

					// column 0 is the data value, 1 is the isDefault flag and
					// 2 is the display.  All values are shifted to the right 
					// by 3 columns to accomodate.

					for (j = 0; j < valueNodes.length; j++) {
						if (valueNodes[j].getNodeName().equals(DATA_ELEMENT)) {
							myData[i][0] = XMLUtil.getElementContent((Element) valueNodes[j]);
							myData[i][1] = "false";
							myData[i][2] = "";
							if (((Element) valueNodes[j]).hasAttribute(DEFAULT_ATTR)) {
								String value = ((Element) valueNodes[j]).getAttributeNode(DEFAULT_ATTR).getNodeValue();
								// Only "true", in any case, sets the flag; any other value keeps
								// "false".
								if ((value != null) && (value.equalsIgnoreCase("true"))) {
									myData[i][1] = "true";
								}
							}
							if (((Element) valueNodes[j]).hasAttribute(DISPLAY_ATTR)) {
								String value = ((Element) valueNodes[j]).getAttributeNode(DISPLAY_ATTR).getNodeValue();
								System.out.println("display="+value);
								if (value != null) {
									myData[i][2] = value; 
								}
							}
						}
						else if (valueNodes[j].getNodeName().equals(VALUE_ELEMENT)) {
							myData[i][col] = XMLUtil.getElementContent((Element) valueNodes[j]);
							col++;
						}
						else {
							ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
							throw new DynamicPageableListParseException(message
									.getText(valueNodes[j].getNodeName()));
						}
					}
					
					// if display is empty, use the first col as display
					if (myData[i][2].equals("")) {
						myData[i][2] = myData[i][0];
					}

				}
			}
		}
		else {
			// When getChildElements returns null for the rows element, data becomes an empty array
			// rather than an error.
			myData = new String[0][0];
		}

		setData(myData);
	}

}
