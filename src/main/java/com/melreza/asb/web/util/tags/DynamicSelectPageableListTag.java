/*
 * Renders a pageable selection table whose rows come from a data provider as XML. On each start
 * tag it picks the paging URL, asks the IDataProvider registered under dataObjPath for XML, and
 * checks that XML against the search-results schema. It then fills the inherited number of
 * results, absolute flag, column headers, alignments and row data, and prints the table. Column
 * parsing must run before row parsing, because each row is sized from the header count. Parser and
 * provider failures are shown as a one-message error table in place of the list.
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
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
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
 * Tag that complies with Table Control Callback Functionality
 *
 */
public class DynamicSelectPageableListTag extends SelectPageableListTag {

	private static final long serialVersionUID = 1L;

	/**
	 * Turns on DTD/schema validation in the parser factory; together with the two JAXP schema
	 * attributes, each response is checked against the search-results XSD.
	 */
	private static final boolean XML_VALIDATION = true;

    /**
     * The context root is read once, when the class is loaded, and reused for every tag instance.
     */
    private static final String PAGEABLE_URL = ASBWebUtils.getContextRoot()
    + "/common/dynamicSelectPageableList.jsp?";

    /** property string for parser schema language */
    private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
    
    /** property string for parser schema source */
    private static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";
    
    /** xsd for DynamicSearchResults */
    private static final String SEARCH_RESULTS_XSD = 
        "com/melreza/asb/web/util/resources/dynamicSearchResults.xsd";
    
    /** W3C XMLSchema language */
    private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
    
    /** default left alignment for a data cell */
    private static final String ALIGNMENT_LEFT = "left";

    /** column element */
    private static final String COLUMN_ELEMENT = "column";
    
    /** columns element */
    private static final String COLUMNS_ELEMENT = "columns";
    
    /** row element */
    private static final String ROW_ELEMENT = "row";
    
    /** rows element */
    private static final String ROWS_ELEMENT = "rows";
    
    /** searchResults element */
    private static final String SEARCH_RESULTS_ELEMENT = "searchResults";
    
    /** value element */
    private static final String VALUE_ELEMENT = "value";
    
    /** absolute attribute */
    private static final String ABSOLUTE_ATTR = "absolute";
    
    /** alignment attribute */
    private static final String ALIGNMENT_ATTR = "alignment";
    
    /** numberOfResults attribute */
    private static final String NUMBER_OF_RESULTS_ATTR = "numberOfResults";
    
    /** displayName attribute */
    private static final String DISPLAY_NAME_ATTR = "displayName";

    /** data element */
    private static final String DATA_ELEMENT = "data";
    
    /** default attribute */
    private static final String DEFAULT_ATTR = "default";
    
    /**
     * Holds the last value worked out by getDisplayStartRow; that getter recomputes it on each
     * call, so a value passed to setDisplayStartRow lasts only until the next get.
     */
    private int displayStartRow = 1;
    
    /**
     * Sent back on each paging request as the url query parameter.
     */
    private String url;
    
    /**
     * Handed to setCallBackFun on every start tag.
     */
    private String callBackFunction;
    
    private String clearData;
    
    /**
     * Used both as the key FetchTableData uses to find the data provider and as a paging query
     * parameter.
     */
    private String dataObjPath;
    
    /**
     * When non-null, it replaces PAGEABLE_URL as the cached URL that paging requests go to.
     */
    private String pageableUrl;

    /**
     * Bounds the loop over the children of searchResults in parseData.
     */
    protected static final int MAX_RESULTS = Constants.CONTROL_MAX_ITEMS;

    /**
     * Sets the url
     * @param url
     */
    public void setUrl(String url){
    	this.url = url;
    }

    /**
     * Sets the callBackFunction
     * @param callBackFunction
     */
    public void setCallBackFunction(String callBackFunction){
    	this.callBackFunction = callBackFunction;
    }
    
    public String getCallBackFunction(){
    	return callBackFunction;
    }
    
    public String getClearData() {
		return clearData;
	}

	public void setClearData(String clearData) {
		this.clearData = clearData;
	}

    /**
     * Returns the url
     * @return
     */
    public String getUrl(){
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

	protected void setDisplayStartRow(int displayStartRow) {
		this.displayStartRow = displayStartRow;
	}
	protected int getDisplayStartRow(){
    	// Gives the 1-based index of the first row on the current page. For example, page 3 with
    	// 10 rows per page gives (3 - 1) * 10 + 1 = 21.
    	displayStartRow = (getPageNum() - 1) * getRowsPerPage() + 1;
    	return displayStartRow;
    }
	
    /**
     * Loads the results, sets the paging parameters and prints the table.
     * @throws JspException If an error message cannot be written to the page.
     * 
     * @return int
     */
	public int doStartTag() throws JspException {

		// If encoding fails, bgStr stays empty and the backgroundColor parameter is sent with no
		// value.
		String bgStr = "";
		try {
			bgStr = URLEncoder.encode(getBackgroundColor(),Constants.CHAR_SET);
		} catch (UnsupportedEncodingException uee) {
		}
		
        // The cached URL is set before any data is fetched, so it is in place even when loading
        // fails later.
        if (this.pageableUrl != null) {
            setCachedUrl(pageableUrl);
        } else {
            setCachedUrl(PAGEABLE_URL);
        }
        
		try {
            // alignStartRow runs before getResults, which copies getStartRow() into the request
            // for the data provider.
            alignStartRow();
            getResults();
            // These values are appended to each paging link, so the next page request can rebuild
            // the same provider, type, colour and paging URL.
            setAdditionalParams(
                    "&url=" + url + "&backgroundColor=" + bgStr
                    + "&startPage=" + getStartPage() + "&type="
                    + getType() + "&dataObjPath=" + getDataObjPath()
                    + "&pageableUrl=" + getPageableUrl());
			setCallBackFun(callBackFunction);
			setClearData(clearData);
			printData();			
            // The cache is only stored when parsing produced a data array.
            if (getData() != null) {
                setCache();
            }
        } catch (JspException e) {
            //See if the rootcause is a parser error
            Throwable rootCause = e.getRootCause();
            // getResults wraps each failure in a JspException, so the root cause is the original
            // exception. A bad root element is first wrapped in its own JspException, and a
            // DynamicPageableListParseException is neither a parser nor a provider error; both of
            // these end in the generic printError branch.
            if (rootCause != null
                    && (rootCause instanceof SAXParseException ||
                            rootCause instanceof SAXException)) {
                //A parser error has occurred, print the stack trace for debugging
                rootCause.printStackTrace();
                e.printStackTrace();
                // SAXParseException is itself a SAXException, so both schema-validation and
                // well-formedness errors get this invalid-data message.
                String errorText = Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText();
                String errorTable = makeDummyTable(errorText);
                printSpecificError(errorTable);
            } else if (rootCause != null
                    && rootCause instanceof DataProviderException) {
                //A data provider error has occurred, print the stack trace for debugging
                rootCause.printStackTrace();
                e.printStackTrace();
                DataProviderException dpe = (DataProviderException) rootCause;
                String errorText = dpe.getLocalizedMessage();
                // When the provider gives no localized message, the generic unable-to-update text
                // is shown instead.
                if (errorText == null) {
                    errorText = Strings.E_UNABLE_UPDATE_TABLE.getText();
                }
                String errorTable = makeDummyTable(errorText);
                printSpecificError(errorTable);
            } else {
                printError();
            }            
        } catch (Exception e) {
			printError();
		}
		// The body is included whether the table or an error table was printed. An exception only
		// escapes if writing the error output itself fails.
		return (EVAL_BODY_INCLUDE);
	}

	/**
	 * Prints a specific table error to the JSP page.
	 * @param errorText The error message to be displayed.
	 * @throws JspException If the <code>pageContext</code> cannot be written to.
	 */
	protected void printSpecificError(String errorText) throws JspException {
	    // Any IOException from the page writer is logged and rethrown as a JspException. When this
	    // is called from doStartTag's catch blocks, that exception leaves doStartTag.
	    try {
	        this.pageContext.getOut().print(errorText);
	    } catch (IOException ioe) {
	        log.error(Strings.E_UNEXPECTED_EXCEPTION, ioe.getMessage());
	        throw new JspException("Error: " + ioe.getMessage());
	    }
	}
	
	protected void getResults() throws JspException{
	    try {
		    String cookieStr = "";
	        HttpServletRequest request = (HttpServletRequest)this.pageContext.getRequest();
	        HttpServletResponse response = (HttpServletResponse)this.pageContext.getResponse();
	        // Sets UTF-8 on the request before the data provider receives it, so parameters it
	        // reads are decoded as UTF-8.
	        request.setCharacterEncoding("UTF-8");

	        Cookie[] cookies = request.getCookies();
	        
	        // getCookies() returns null when the request carries no cookies
	        if (cookies != null) {
			    for(int i = 0; i < cookies.length; i++){
			    	if (!cookieStr.equals("")) {
			    		cookieStr += ";";
			    	}
		            cookieStr += cookies[i].getName()+"="+cookies[i].getValue();
		        }
	        }
		    
		    // A new factory and builder are made on every call, so no parser state is shared
		    // between requests or tag instances.
		    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		    dbf.setValidating(XML_VALIDATION);
		    dbf.setNamespaceAware(true);
		    dbf.setIgnoringComments(true);
		    dbf.setExpandEntityReferences(true);
		    // External entities are not resolved
		    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    dbf.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
		    // The XSD is found through the class loader. If it is not on the classpath,
		    // getResource returns null, and the resulting NullPointerException is wrapped by the
		    // last catch below.
		    dbf.setAttribute(JAXP_SCHEMA_SOURCE, this.getClass()
		        .getClassLoader().getResource(SEARCH_RESULTS_XSD).toExternalForm());
		    DocumentBuilder db = dbf.newDocumentBuilder();
		    // Validation and parse problems are reported to this handler rather than the parser's
		    // default one.
		    db.setErrorHandler(new SearchResultErrorHandler());
		    
            //Set the begin row and max results
            request.setAttribute("startRow", "" + this.getStartRow());
            request.setAttribute("rowsPerPage", "" + this.getRowsPerPage());

		    // The object registered under dataObjPath must implement IDataProvider, or the cast
		    // throws ClassCastException, which is wrapped by the final catch.
		    IDataProvider idp = (IDataProvider) FetchTableData.getInstance().getTableData(dataObjPath);
		    String resXML = idp.provideData(request, response);		    

		    // The provider's whole XML reply is a String and is parsed from memory.
		    StringReader sr = new StringReader(resXML);		    
		    org.xml.sax.InputSource inputStream = new org.xml.sax.InputSource(sr);
		    Document doc = db.parse(inputStream);
		    Element searchResultsElement = doc.getDocumentElement();
		    // The root element must be searchResults. The JspException thrown here is caught by
		    // the final catch and wrapped again.
		    if (searchResultsElement == null ||
		            !searchResultsElement.getTagName().equals(SEARCH_RESULTS_ELEMENT)) {
		        ErrorMessage message = Strings.E_INVALID_SEARCH_RESULT_CONTENTS;
		        throw new JspException(message.getText());
		    } 
		    // Fills the inherited fields from the root element only after the document has parsed
		    // and validated.
		    parseData(searchResultsElement);
		    
	    }catch(IOException ie){
	        ie.printStackTrace();
	        throw new JspException(ie);
	    } catch (SAXParseException spe) {
	        spe.printStackTrace();
			throw new JspException(spe);
		} catch (SAXException se) {
		    se.printStackTrace();
			throw new JspException(se);
		} catch (ParserConfigurationException pce) {
		    pce.printStackTrace();
			throw new JspException(pce);
		} catch(DynamicPageableListParseException dpe) {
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
	 * Reads the optional root attributes first, then hands each child element to the column or row
	 * parser in document order.
	 */
	private void parseData(Element searchResultsElement) throws DynamicPageableListParseException {
	    if (searchResultsElement.hasAttribute(NUMBER_OF_RESULTS_ATTR)) {
	        String value = searchResultsElement.getAttributeNode(NUMBER_OF_RESULTS_ATTR).getNodeValue();
	        // An attribute that is present but empty is rejected, while a missing attribute leaves
	        // the inherited value unchanged.
	        if (value == null || value.equals("")) {
	            ErrorMessage message = Strings.E_ATTRIBUTE_VALUE_NOT_DEFINED;
	            throw new DynamicPageableListParseException(message.getText(NUMBER_OF_RESULTS_ATTR));
	        } else {
	            // A non-numeric value throws NumberFormatException. That is an
	            // IllegalArgumentException, which getResults wraps in a JspException.
	            setNumberOfResults(Integer.parseInt(value));
	        }
	    }
	    if (searchResultsElement.hasAttribute(ABSOLUTE_ATTR)) {
	        String value = searchResultsElement.getAttributeNode(ABSOLUTE_ATTR).getNodeValue();
	        if (value == null || value.equals("")) {
	            ErrorMessage message = Strings.E_ATTRIBUTE_VALUE_NOT_DEFINED;
	            throw new DynamicPageableListParseException(message.getText(ABSOLUTE_ATTR));
	        } else {
	            // Boolean parsing yields true only for "true" in any letter case; for example
	            // "yes" and "1" both give false.
	            setAbsolute(new Boolean(value));
	        }
	        
	    }
	    Node[] childNodes = XMLUtil.getChildElements(searchResultsElement);
	    // If the root has no child elements, the result is the no-results error rather than an
	    // empty table.
	    if (childNodes != null) {
	    	// Only columns and rows children are accepted; any other name stops parsing with an
	    	// unknown-element error.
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
	        ErrorMessage message = Strings.E_NO_RESULTS;
	        throw new DynamicPageableListParseException(message.getText());
	    }        	    
	}
	
	/**
	 * Builds the header and alignment arrays from column children, in order. The two lists fill
	 * independently, so a column without displayName adds no header, and a column without
	 * alignment adds no alignment.
	 */
	private void parseColumnData(Element columnsElement) throws DynamicPageableListParseException {
	    Node[] childNodes = XMLUtil.getChildElements(columnsElement);
	    if (childNodes != null) {
	        ArrayList columnHeaderArray = new ArrayList();
	        ArrayList alignmentArray = new ArrayList();
	        for (int i = 0; i < childNodes.length; i++) {
	            // Every child of columns must be a column element.
	            if (!childNodes[i].getNodeName().equals(COLUMN_ELEMENT)) {
	                ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
	                throw new DynamicPageableListParseException(message.getText(childNodes[i].getNodeName()));
	            } else {
	                Element columnElement = (Element) childNodes[i];
	                
	                if (columnElement.hasAttribute(DISPLAY_NAME_ATTR)) {
	                    String value = columnElement.getAttributeNode(DISPLAY_NAME_ATTR).getNodeValue();
	                    if (value == null || value.equals("")) {
	                        ErrorMessage message = Strings.E_ATTRIBUTE_VALUE_NOT_DEFINED;
	                        throw new DynamicPageableListParseException(message.getText(DISPLAY_NAME_ATTR));
	                    } else {
	                        columnHeaderArray.add(value);
	                    }
	                    
	                }
	                if (columnElement.hasAttribute(ALIGNMENT_ATTR)) {
	                    String value = columnElement.getAttributeNode(ALIGNMENT_ATTR).getNodeValue();
	                    // An alignment attribute that is present but empty falls back to left,
	                    // while an absent one adds nothing.
	                    if (value == null || value.equals("")) {
	                        value = ALIGNMENT_LEFT;
	                    }
	                    alignmentArray.add(value);
	                }
	            }
	        }
	        // The lists are turned into arrays only after every column has been checked, so a
	        // failure partway through leaves the inherited headers and alignments unchanged.
	        setColumnHeader((String[])columnHeaderArray
	                .toArray(new String[columnHeaderArray.size()]));
	        setAlignment((String[])alignmentArray
	                .toArray(new String[alignmentArray.size()]));
	        
	    } else {
	        ErrorMessage message = Strings.E_NO_COLUMN_DATA;
	        throw new DynamicPageableListParseException(message.getText());
	        
	    }         
	    
	}
	
	/**
	 * Turns each row element into a String array laid out as the row ID, the default check state,
	 * and then one display value per column.
	 */
	private void parseRowData(Element rowsElement) throws DynamicPageableListParseException {
	    String[][] myData = null;
	    Node[] rowNodes = XMLUtil.getChildElements(rowsElement);
	    if (rowNodes != null) {
	        
	        // Reads the headers set by parseColumnData, so a columns element must come before
	        // rows.
	        int columnLen = getColumnHeader().length;
	        //Each row gets two extra columns for a unique ID and the default check value.
	        //Therefore the size of each row is number of columns + 2
	        myData = new String[rowNodes.length][columnLen + 2];
	        for (int i = 0; i < rowNodes.length; i++) {
	            if (!rowNodes[i].getNodeName().equals(ROW_ELEMENT)) {
	                ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
	                throw new DynamicPageableListParseException(message.getText(rowNodes[i].getNodeName()));
	            } else {
	                //Now parse the data
	                Node[] valueNodes = XMLUtil.getChildElements((Element) rowNodes[i]);
	                // A row element with no child elements skips the length check, and its array
	                // keeps null in every slot.
	                if (valueNodes != null) {	                    
		                // Each row needs exactly one child element per column plus one. For
		                // example, with 3 headers each row must hold 4 children, normally one data
		                // and three value elements, and the row array has 5 slots.
		                if (valueNodes.length != (columnLen + 1)) {
		                    ErrorMessage message = Strings.E_HEADER_AND_DATA_MISMATCHED;
		                    throw new DynamicPageableListParseException(message.getText());
		                }
		                
		                // Value elements fill slots from index 2 upward in document order,
		                // wherever the data element sits among them.
		                int col = 2; // data is in 3rd element
	                    for (int j = 0; j < valueNodes.length; j++) {
	                        if (valueNodes[j].getNodeName().equals(DATA_ELEMENT)) {
	                            //The first column is the ID
	                            myData[i][0] = XMLUtil.getElementContent((Element)valueNodes[j]);
	                            //The second column holds the default check state
	                            myData[i][1] = "false";
	                            // The check state becomes "true" only when default equals "true"
	                            // in any letter case; otherwise it stays "false".
	                            if (((Element)valueNodes[j]).hasAttribute(DEFAULT_ATTR)) {
	                                String value = ((Element)valueNodes[j])
	                                		.getAttributeNode(DEFAULT_ATTR).getNodeValue();
	                                
	                                if(value != null){
	        	                        if(value.equalsIgnoreCase("true")) {
	        	                            myData[i][1] = "true";
	        	                        }	                                	
	                                }
	                            }
	                        } else if (valueNodes[j].getNodeName().equals(VALUE_ELEMENT)) {
	                            //The remaining columns hold the display values
	                            myData[i][col] = XMLUtil.getElementContent((Element)valueNodes[j]);
	                            col++;
	                        } else {
	                            ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
	                            throw new DynamicPageableListParseException(message.getText(valueNodes[j].getNodeName()));
	                        }
	                    }
	                } 
	            }
	        }
	    } else {
	        // A rows element with no child elements gives an empty table rather than an error.
	        myData = new String[0][0];
	    }
        // The result replaces the inherited data, which doStartTag then prints and caches.
        setData(myData);            
	}
}
