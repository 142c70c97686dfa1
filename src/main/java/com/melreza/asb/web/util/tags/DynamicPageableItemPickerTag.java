/*
 * Renders a pageable, selectable table whose columns and rows come from an XML string produced by
 * a data provider, which is looked up by dataObjPath. doStartTag picks the paging URL. It then
 * calls getResults, which puts the paging window on the request, asks the provider for XML, and
 * parses it against a bundled schema. parseData walks that document into column headers,
 * alignments and a row array through the inherited setters. Only after that are printData and
 * setCache run. Structural problems raise DynamicPageableListParseException, and getResults wraps
 * every failure in a JspException, which doStartTag turns into an error table instead of failing
 * the page.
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
 * The DynamicPageableItemPicker displays a list of data from a data provider
 * that can be selected, showing a customized set of columns rather than just
 * the selectable value. 
 * 
 * @jsp.tag
 *  name="dynamicPageableItemPicker"
 *  display-name="Dynamic Pageable Item Picker"
 *  <br>
 * Displays a pageable item picker that can display columns of data from which
 * the user may choose. 
 */
public class DynamicPageableItemPickerTag extends PageableItemPickerTag
{
    private static final long serialVersionUID = 1L;
    
    /** flag for turning on XML validation */
    private static final boolean XML_VALIDATION = true;

    /** the url for this tag */
    private static final String PAGEABLE_URL = ASBWebUtils.getContextRoot() + 
                                                "/common/dynamicPageableItemPicker.jsp?";

    /**
     * These JAXP property names configure the parser for W3C XML Schema validation, with the
     * schema taken from SEARCH_RESULTS_XSD.
     */
    private static final String JAXP_SCHEMA_LANGUAGE = 
                                                "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
    private static final String JAXP_SCHEMA_SOURCE = 
                                                "http://java.sun.com/xml/jaxp/properties/schemaSource";
    /**
     * This is a class-path resource path, resolved through the class loader in getResults and
     * passed to the parser as an external URL form.
     */
    private static final String SEARCH_RESULTS_XSD = "com/melreza/asb/web/util/resources/dynamicSearchResults.xsd";
    private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
    private static final String ALIGNMENT_LEFT = "left";
    private static final String COLUMN_ELEMENT = "column";
    private static final String COLUMNS_ELEMENT = "columns";
    private static final String ROW_ELEMENT = "row";
    private static final String ROWS_ELEMENT = "rows";
    private static final String SEARCH_RESULTS_ELEMENT = "searchResults";
    private static final String VALUE_ELEMENT = "value";
    private static final String ABSOLUTE_ATTR = "absolute";
    private static final String ALIGNMENT_ATTR = "alignment";
    private static final String NUMBER_OF_RESULTS_ATTR = "numberOfResults";
    private static final String DISPLAY_NAME_ATTR = "displayName";
    private static final String DATA_ELEMENT = "data";
    private static final String DEFAULT_ATTR = "default";
    

    /** url passed on to the paging page */
    private String url;
    
    /**
     * This value is recomputed by getDisplayStartRow on every call, so a value stored through
     * setDisplayStartRow is replaced the next time it is read.
     */
    private int displayStartRow = 1;
    
    // data object path
    private String dataObjPath;

    // url used for paging
    private String pageableUrl;
    
    // maximum number of child elements processed from the search results
    protected static final int MAX_RESULTS = Constants.CONTROL_MAX_ITEMS;
    
    
    /**
     * The URL is forwarded as the url parameter of the paging links built in doStartTag.
     */
    public void setUrl(String url)
    {
        this.url = url;
    }
    
    public String getUrl()
    {
        return this.url;
    }
    
    
    public String getDataObjPath()
    {
        return dataObjPath;
    }

    /**
     * The path is the key that FetchTableData uses to locate the IDataProvider in getResults, and
     * it is also forwarded in the paging parameters.
     */
    public void setDataObjPath(String dataObjPath)
    {
        this.dataObjPath = dataObjPath;
    }
    
    protected void setDisplayStartRow(int displayStartRow)
    {
        this.displayStartRow = displayStartRow;
    }

    public String getPageableUrl()
    {
        return pageableUrl;
    }

    /**
     * When set, this replaces PAGEABLE_URL as the cached paging URL in doStartTag.
     */
    public void setPageableUrl(String pageableUrl)
    {
        this.pageableUrl = pageableUrl;
    }
    
    @Override
    protected int getDisplayStartRow()
    {
        // This gives the 1-based index of the first row on the current page; for example, page 3
        // with 10 rows per page gives (3-1)*10+1 = 21.
        displayStartRow = ((getPageNum()-1)*getRowsPerPage())+1;
        return displayStartRow;
    }
    
    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    @Override
    public int doStartTag() throws JspException
    {
        // The encoded color defaults to empty so that the paging parameters can still be built if
        // encoding fails.
        String bgStr = "";
        try 
        {
            bgStr = URLEncoder.encode(getBackgroundColor(), Constants.CHAR_SET);
        } catch (UnsupportedEncodingException uee) 
        {
            // ignored, the background color stays empty
        }
        
        // A caller-supplied paging page takes precedence over the default dynamic picker page.
        if (pageableUrl != null)
        {
            setCachedUrl(pageableUrl);
        } else
        {
            setCachedUrl(PAGEABLE_URL);
        }
            
        // The order matters: the start row must be aligned before getResults places it on the
        // request for the provider, and data must be parsed before printData renders it.
        try 
        {
            // get the data to display
            alignStartRow();
            getResults();
            
            // These parameters carry the tag's state to the next page request; a field that was
            // never set is concatenated as the text null, and only the background color is
            // URL-encoded.
            setAdditionalParams("&url=" + url
                + "&backgroundColor=" + bgStr
                + "&startPage=" + getStartPage()
                + "&type=" + getType()
                + "&dataObjPath=" + getDataObjPath()
                + "&pageableUrl=" + getPageableUrl());
            
            // display the results
            printData();
            
            // The cache is stored only when parsing reached setData, so a failure before that
            // point stores nothing.
            if (getData() != null)
            {
                setCache();
            }
        } catch (JspException e)
        {
            // Check the type of exception and give a better error message
            Throwable rootCause = e.getRootCause();
            
            // getResults wraps SAX failures with the SAX exception as the cause, which lets this
            // branch report invalid source data instead of showing a generic error.
            if (rootCause != null &&
                    (rootCause instanceof SAXParseException ||
                     rootCause instanceof SAXException))
            {
                rootCause.printStackTrace();
                e.printStackTrace();
                String errorText = Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText();
                String errorTable = makeDummyTable(errorText);
                printSpecificError(errorTable); 
            } else if (rootCause!= null && rootCause instanceof DataProviderException) 
            {
                rootCause.printStackTrace();
                e.printStackTrace();
                DataProviderException dpe = (DataProviderException)rootCause;
                String errorText = Strings.E_UNABLE_UPDATE_TABLE.getText() + " : " 
                                    + dpe.getLocalizedMessage();
                String errorTable = makeDummyTable(errorText);
                printSpecificError(errorTable); 
            }
            else 
            {
                // Any other JspException, including the invalid root element case (which has no
                // root cause), falls back to the inherited generic error output.
                printError();
            }
        } catch (Exception e)
        {
            printError();
        }
        
        // The tag body is still evaluated after an error, because every failure above is printed
        // rather than rethrown.
        return EVAL_BODY_INCLUDE;
    }
    
    
    /**
     * Prints a specific error message.
     * 
     * @param errorText 
     *      The error text to print.     
     */ 
    protected void printSpecificError(String errorText) throws JspException
    { 
        try
        {
            // The text is written as-is to the page output, so callers pass complete markup such
            // as the table built by makeDummyTable.
            pageContext.getOut().print(errorText);
            return;
        } catch (IOException ioe)
        {
            log.error(Strings.E_UNEXPECTED_EXCEPTION, ioe.getMessage());
            throw new JspException("Error: " + ioe.getMessage());
        }
    } 
    

    /**
     * Get the results for the search query
     * 
     * @throws JspException
     */
    protected void getResults() throws JspException
    {
        String host = "";
        
        // setup the parsed data
        try
        {
            String cookieStr = "";
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
            // The request character encoding is set to UTF-8 before the provider reads the
            // request.
            request.setCharacterEncoding("UTF-8");
            Cookie[] cookies = request.getCookies();
            
            for (int i=0;cookies != null && i<cookies.length;i++)
            {
                if (!cookieStr.equals(""))
                {
                    cookieStr += ";";
                }
                cookieStr += cookies[i].getName() + "=" + cookies[i].getValue();
            }
            
            // parse the returned data
            // setup document builder
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // With validation on, a document that breaks the schema reaches
            // SearchResultErrorHandler, and the resulting SAX exception is mapped to the
            // invalid-data message below.
            dbf.setValidating(XML_VALIDATION); 
            dbf.setNamespaceAware(true); 
            dbf.setIgnoringComments(true); 
            dbf.setExpandEntityReferences(true);
            // never resolve external entities in the provided data
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            
            if (XML_VALIDATION)
            {
                dbf.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
                
                // getResource resolves the schema from the class path, so the XSD must be packaged
                // alongside the classes.
                dbf.setAttribute(JAXP_SCHEMA_SOURCE, getClass().getClassLoader().getResource(
                        SEARCH_RESULTS_XSD).toExternalForm());
            }
            
            DocumentBuilder db = dbf.newDocumentBuilder();
            
            // setup the error handler
            db.setErrorHandler(new SearchResultErrorHandler());
            
            // The provider receives the paging window only through these request attributes,
            // stored as strings, so they must be set before provideData is called.
            request.setAttribute("startRow", "" + getStartRow());
            request.setAttribute("rowsPerPage", "" + getRowsPerPage());
            
            // setup the data provider
            Object dataProvider = FetchTableData.getInstance().getTableData(dataObjPath);
            IDataProvider idp = (IDataProvider)dataProvider;

            // The whole result is held in memory as a string and parsed from a StringReader.
            String resXML = idp.provideData(request, response);
            StringReader stringReader = new StringReader(resXML);
            InputSource inputStream = 
                new InputSource(stringReader);
            // The document is checked beyond the schema: the root element must be searchResults,
            // otherwise the invalid-contents message is thrown with no root cause.
            Document doc = db.parse(inputStream);
            // get the element node
            Element searchResultsElement = doc.getDocumentElement();
            // check the element name
            if (searchResultsElement == null || !searchResultsElement.
                    getTagName().equals(SEARCH_RESULTS_ELEMENT)) 
            {
                ErrorMessage message = Strings.E_INVALID_SEARCH_RESULT_CONTENTS;
                throw new JspException(message.getText());
            } 
            
            // process the data
            parseData(searchResultsElement);
        } catch (IOException ie)
        {
            ie.printStackTrace();
            throw new JspException(ie);
        } catch (SAXParseException spe)
        {
            spe.printStackTrace();
            throw new JspException(
                        Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText(),
                        spe);
        } catch (SAXException se)
        {
            se.printStackTrace();
            throw new JspException(
                        Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText(),
                        se);
        } catch (ParserConfigurationException pce)
        {
            pce.printStackTrace();
            throw new JspException(
                        Strings.E_UNABLE_POPULATE_TABLE_INVALID_DATA_FROM_SOURCE.getText(),
                        pce);
        } catch (DynamicPageableListParseException dpe)
        {
            dpe.printStackTrace();
            throw new JspException(dpe);
        } catch (IllegalArgumentException iae)
        {
            // A non-numeric numberOfResults makes Integer.parseInt throw NumberFormatException,
            // which is an IllegalArgumentException and is wrapped here.
            iae.printStackTrace();
            throw new JspException(iae);
        } catch (DataProviderException dpe) 
        {
            dpe.printStackTrace();
            throw new JspException(dpe);
        } catch (Exception e) {
            e.printStackTrace();
            throw new JspException(e);
        }
    }
    
    private void parseData(Element searchResultsElement) 
            throws DynamicPageableListParseException
    {
        // check for the following attributes
        //  numberOfResults -- NumberOfResults
        //  absolute -- IsAbsolute
        if (searchResultsElement.hasAttribute(NUMBER_OF_RESULTS_ATTR))
        {
            // An attribute that is present but empty is rejected, while an absent attribute leaves
            // the inherited result count unchanged.
            String value = searchResultsElement.getAttributeNode(NUMBER_OF_RESULTS_ATTR).getNodeValue();
            if (value == null || value.equals(""))
            {
                ErrorMessage message = Strings.E_ATTRIBUTE_VALUE_NOT_DEFINED;
                throw new DynamicPageableListParseException(message.getText(NUMBER_OF_RESULTS_ATTR));
            }
            
            setNumberOfResults(Integer.parseInt(value));
        }
        
        if (searchResultsElement.hasAttribute(ABSOLUTE_ATTR))
        {
            String value = searchResultsElement.getAttributeNode(ABSOLUTE_ATTR).getNodeValue();
            if (value == null || value.equals(""))
            {
                ErrorMessage message = Strings.E_ATTRIBUTE_VALUE_NOT_DEFINED;
                throw new DynamicPageableListParseException(message.getText(ABSOLUTE_ATTR));
            }
            
            // Boolean's string constructor yields true only for "true" in any case; any other
            // non-empty text, such as "yes", sets absolute to false.
            setAbsolute(new Boolean(value));
        }
            
        // get the children -- should only be columns and rows -- pull these both out
        Node[] childNodes = XMLUtil.getChildElements(searchResultsElement);
        if (childNodes != null)
        {
            // Children are handled in document order, and parseRowData sizes each row from the
            // column headers, so the columns element has to be processed before rows. The loop
            // also stops once the index passes MAX_RESULTS.
            for (int i=0;i<childNodes.length && i<=MAX_RESULTS;i++)
            {
                if (childNodes[i].getNodeName().equals(COLUMNS_ELEMENT))
                {
                    Element columns = (Element)childNodes[i];
                    
                    parseColumnData(columns);
                } else if (childNodes[i].getNodeName().equals(ROWS_ELEMENT))
                {
                    Element rows = (Element)childNodes[i];
                    
                    parseRowData(rows);
                } else
                {
                    ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
                    // Only columns and rows are accepted under searchResults; any other element
                    // aborts the whole parse.
                    throw new DynamicPageableListParseException(message.getText(childNodes[i].getNodeName()));
                }
            }
        } else 
        {
            ErrorMessage message = Strings.E_NO_RESULTS;
            throw new DynamicPageableListParseException(message.getText());
        }
    }
    
    private void parseColumnData(Element columnsElement)
                    throws DynamicPageableListParseException
    {
        Node[] childNodes = XMLUtil.getChildElements(columnsElement);
        
        // parse the column data
        if (childNodes != null)
        {
            ArrayList columnHeaderArray = new ArrayList();
            ArrayList alignmentArray = new ArrayList();

            for (int i=0;i<childNodes.length;i++)
            {
                // only column elements are allowed here
                if (!childNodes[i].getNodeName().equals(COLUMN_ELEMENT))
                {
                    ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
                    throw new DynamicPageableListParseException(message.getText(childNodes[i].getNodeName()));
                }
                
                Element columnElement = (Element)childNodes[i];
                // Headers are collected only from columns that carry a displayName, and alignments
                // only from those that carry alignment, so the two arrays can end up with
                // different lengths.
                if (columnElement.hasAttribute(DISPLAY_NAME_ATTR))
                {
                    String value = columnElement.getAttributeNode(DISPLAY_NAME_ATTR).getNodeValue();
                    if (value == null || value.equals(""))
                    {
                        ErrorMessage message = Strings.E_ATTRIBUTE_VALUE_NOT_DEFINED;
                        throw new DynamicPageableListParseException(message.getText(DISPLAY_NAME_ATTR));
                    }
                    
                    columnHeaderArray.add(value);
                }
                
                if (columnElement.hasAttribute(ALIGNMENT_ATTR))
                {
                    // empty alignment defaults to left
                    String value = columnElement.getAttributeNode(ALIGNMENT_ATTR).getNodeValue();
                    // An alignment attribute that is present but empty becomes left, unlike an
                    // empty displayName, which is an error.
                    if (value == null || value.equals(""))
                    {
                        value = ALIGNMENT_LEFT;
                    }
                    alignmentArray.add(value);
                }
            }
            
            // set the data
            setColumnHeader((String[])columnHeaderArray.toArray(new String[columnHeaderArray.size()]));
            setAlignment((String[])alignmentArray.toArray(new String[alignmentArray.size()]));
        } else 
        {
            ErrorMessage message = Strings.E_NO_COLUMN_DATA;
            throw new DynamicPageableListParseException(message.getText());
        }
    }
    
    private void parseRowData(Element rowsElement)
        throws DynamicPageableListParseException
    {
        String[][] myData = null;
        Node[] rowNodes = XMLUtil.getChildElements(rowsElement);
        // STUFF THE DATA IN THE DATA ARRAY
        if (rowNodes != null)
        {
            // For example, 3 column headers give rows of 5 strings, and each row must then have
            // exactly 4 child elements: one data element plus three value elements.
            int columnLen = this.getColumnHeader().length;
            // the extra 2 columns are used for the <data> for
            // selecting the item and marking whether to highlight or not
            myData = new String[rowNodes.length][columnLen+2];
            
            for(int i=0; i< rowNodes.length; i++) 
            {
                // Each child of rows must be a row element; anything else aborts the parse.
                if (!rowNodes[i].getNodeName().equals(ROW_ELEMENT))
                {
                    ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
                    throw new DynamicPageableListParseException(message.getText(rowNodes[i].getNodeName()));
                }
                
                Node[] valueNodes = XMLUtil.getChildElements((Element)rowNodes[i]);
                // A row with no child elements skips the length check, and its slots stay null.
                if (valueNodes != null)
                {
                    // make sure the lengths match
                    if (valueNodes.length != (columnLen+1))
                    {
                        ErrorMessage message = Strings.E_HEADER_AND_DATA_MISMATCHED;
                        throw new DynamicPageableListParseException(message.getText());
                    }
                    
                    // Value elements fill slots from index 2 onward in document order; slot 0
                    // holds the row's data value and slot 1 holds the highlight flag.
                    int col=2;
                    for (int j=0;j<valueNodes.length;j++)
                    {
                        if (valueNodes[j].getNodeName().equals(DATA_ELEMENT))
                        {
                            // this is the data value for each row
                            myData[i][0] = XMLUtil.getElementContent((Element)valueNodes[j]);
                            // The flag is stored as the string "true" only when the data element's
                            // default attribute equals true ignoring case; otherwise it stays
                            // "false".
                            myData[i][1] = "false";
                            if (((Element)valueNodes[j]).hasAttribute(DEFAULT_ATTR))
                            {
                                String value = ((Element)valueNodes[j]).getAttributeNode(DEFAULT_ATTR).getNodeValue();
                                if (value != null && value.equalsIgnoreCase("true"))
                                {
                                    myData[i][1] = "true";
                                }
                            }
                        } else if (valueNodes[j].getNodeName().equals(VALUE_ELEMENT))
                        {
                            myData[i][col] = XMLUtil.getElementContent((Element)valueNodes[j]);
                            col++;
                        } else 
                        {
                            // Only data and value elements are accepted inside a row.
                            ErrorMessage message = Strings.E_UNKNOWN_ELEMENT;
                            throw new DynamicPageableListParseException(message.getText(valueNodes[j].getNodeName()));
                        }
                    }
                }
            }
        } else {
            // empty 2d array -- needed so cacheing the stringarray will work later
            myData = new String[0][0];
        }
        // set the parsed data into the object
        setData(myData);
    }
}
