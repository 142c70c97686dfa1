package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.resources.Constants;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Open a select list dialog
 *
 */
public final class SelectListDialogTag extends TagSupport
{
  
  private static final long   serialVersionUID       = 1;

  /**
   * This is built once, when the class loads. It ends in "?", and every parameter is appended with
   * a leading "&", which gives "SelectListDialog.do?&header=...".
   */
  private static final String ACTION_URL             = ASBWebUtils.getContextRoot() + "/SelectListDialog.do?";

  private static final String QUERY_URL              = "queryUrl=";

  /**
   * The message resources for this package.
   */
  private String              bundle                 = "org.apache.struts.action.MESSAGE";

  /**
   * This default, like the bundle default, is the attribute name Struts uses for the user's
   * locale. It is passed with bundle to every label lookup.
   */
  private String              localeKey              = "org.apache.struts.action.LOCALE";

  private String              header;

  private String              title;

  private String              itemHeader;

  private String              selectHeader;

  private String              queryUrl;

  private String              finalCallBack;

  private String              intermediateCallBack;

  private String              returnParam;

  /**
   * Getter function for bundle
   *
   *
   * @return bundle (String)
   */
  public String getBundle()
  {
    return bundle;
  }

  /**
   * Getter function for itemHeader
   *
   *
   * @return itemHeader (String)
   */
  public String getItemHeader()
  {
    return itemHeader;
  }

  /**
   * Getter function for header
   *
   *
   * @return header (String)
   */
  public String getHeader()
  {
    return header;
  }

  /**
   * Getter function for localeKey
   *
   *
   * @return localeKey (String)
   */
  public String getLocale()
  {
    return localeKey;
  }

  /**
   * Getter function for selectHeader
   *
   *
   * @return selectHeader (String)
   */
  public String getSelectHeader()
  {
    return selectHeader;
  }

  /**
   * Getter function for queryUrl
   *
   *
   * @return queryUrl (String)
   */
  public String getQueryUrl()
  {
    return queryUrl;
  }

  /**
   * Getter function for title
   *
   *
   * @return title (String)
   */
  public String getTitle()
  {
    return title;
  }

  /**
   * Setter function for bundlle
   *
   *
   * @param bundle (String)
   *          the bundle to set
   */
  public void setBundle(String bundle)
  {
    this.bundle = bundle;
  }

  /**
   * Setter function for locale
   *
   *
   * @param localeKey (String)
   *          the locale to set
   */
  public void setLocale(String localeKey)
  {
    this.localeKey = localeKey;
  }

  /**
   * Setter function for itemHeader
   *
   *
   * @param itemHeader (String)
   *          the itemHeader to set
   */
  public void setItemHeader(String itemHeader)
  {
    this.itemHeader = itemHeader;
  }

  /**
   * Setter function for header
   *
   *
   * @param header (String)
   *          the header to set
   */
  public void setHeader(String header)
  {
    this.header = header;
  }

  /**
   * Setter function for selectHeader
   *
   *
   * @param selectHeader (String)
   *          the selectHeader to set
   */
  public void setSelectHeader(String selectHeader)
  {
    this.selectHeader = selectHeader;
  }

  /**
   * Setter function for queryUrl
   *
   *
   * @param queryUrl (String)
   *          the queryUrl to set
   */
  public void setQueryUrl(String queryUrl)
  {
    this.queryUrl = queryUrl;
  }

  /**
   * Setter function for title
   *
   *
   * @param title (String)
   *          the title to set
   */
  public void setTitle(String title)
  {
    this.title = title;
  }

  /**
   * Setter function for finalCallBack
   *
   *
   * @param finalCallBack (String)
   *          the finalCallBack to set
   */
  public void setFinalCallBack(String finalCallBack)
  {
    this.finalCallBack = finalCallBack;
  }

  /**
   * Getter function for finalCallBack
   *
   *
   * @return finalCallBack (String)
   */
  public String getFinalCallBack()
  {
    return finalCallBack;
  }

  /**
   * Setter function for intermediateCallBack
   *
   *
   * @param intermediateCallBack (String)
   *          the intermediateCallBack to set
   */
  public void setIntermediateCallBack(String intermediateCallBack)
  {
    this.intermediateCallBack = intermediateCallBack;
  }

  /**
   * Getter function for intermediateCallBack
   *
   *
   * @return intermediateCallBack (String)
   */
  public String getIntermediateCallBack()
  {
    return intermediateCallBack;
  }

  /**
   * Setter function for returnParam
   *
   *
   * @param returnParam (String)
   *          the returnParam to set
   */
  public void setReturnParam( String returnParam )
  {
    this.returnParam = returnParam;
  }
  
  /**
   * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
   */
  public int doStartTag() throws JspException
  {
    // This holds the script text written in place of the tag. The tag never renders a body.
    StringBuffer strBuf = new StringBuffer();
    
    String url = ACTION_URL;
   

    if (header != null && !header.equals(""))
    {

      // Label attributes are resource keys, not text. Each is resolved through bundle and
      // localeKey and then URL-encoded with Constants.CHAR_SET. If that charset is unsupported,
      // the resolved text is appended unencoded. A null or empty attribute adds no parameter.
      String i18nHeader = ASBTagUtils.getInstance().getResource(
          pageContext, bundle, localeKey, header);
      try
      {
        i18nHeader = java.net.URLEncoder.encode(i18nHeader,Constants.CHAR_SET);
        
      }
      catch (UnsupportedEncodingException uee)
      {
          // stop stupid compiler from complaining;
      }

      url = url + "&header=" + i18nHeader;
    }

    if (itemHeader != null && !itemHeader.equals(""))
    {
      String i18nItemHeader = ASBTagUtils.getInstance().getResource(
          pageContext, bundle, localeKey,itemHeader);
      try
      {
        i18nItemHeader = java.net.URLEncoder.encode(i18nItemHeader,Constants.CHAR_SET);
      }
      catch (UnsupportedEncodingException uee)
      {
          // stop stupid compiler from complaining
      }
      url = url + "&itemHeader=" + i18nItemHeader;
    }
    
    if (title != null && !title.equals(""))
    {

      String i18nTitle = ASBTagUtils.getInstance().getResource(
          pageContext, bundle, localeKey, title);
      try
      {
        i18nTitle = java.net.URLEncoder.encode(i18nTitle,Constants.CHAR_SET);
      }
      catch (UnsupportedEncodingException uee)
      {
          // stop stupid compiler from complaining
      }

      url = url + "&title=" + i18nTitle;
    }

    if (selectHeader != null && !selectHeader.equals(""))
    {

      String i18nSelectHeader = ASBTagUtils.getInstance().getResource(
          pageContext, bundle, localeKey, selectHeader);

      try
      {
        i18nSelectHeader = java.net.URLEncoder.encode(i18nSelectHeader,Constants.CHAR_SET);
      }
      catch (UnsupportedEncodingException uee)
      {
          // stop stupid compiler from complaining
      }
      url = url + "&selectHeader=" + i18nSelectHeader;
    }

    String jsFinalCallBack = null;
    String jsIntermediateCallBack = null;

    // Callback names are appended without encoding. They are also kept to choose how the dialog is
    // opened.
    if (finalCallBack != null && !finalCallBack.equals(""))
    {
      url = url + "&finalCallBack=" + finalCallBack;
      jsFinalCallBack = finalCallBack;
    }

    if (intermediateCallBack != null && !intermediateCallBack.equals(""))
    {
      url = url + "&intermediateCallBack=" + intermediateCallBack;
      jsIntermediateCallBack = intermediateCallBack;
    }

    // queryUrl is always appended, so it must be set. It uses the one-argument encoder, which uses
    // the platform default charset rather than Constants.CHAR_SET. For example, title "My List"
    // and queryUrl "/q.do?a=1" give
    // "...SelectListDialog.do?&title=My+List&queryUrl=%2Fq.do%3Fa%3D1".
    url = url + "&" + QUERY_URL + java.net.URLEncoder.encode( queryUrl);

    // The page's own popup function in the top frame is called, at 573 by 420, only when both
    // callbacks are set and both start with "top.". Otherwise a named browser window of 510 by 400
    // is opened.
    if ( jsFinalCallBack != null && jsIntermediateCallBack != null &&
            jsFinalCallBack.startsWith( "top." ) && 
            jsIntermediateCallBack.startsWith( "top." ) )
    {
      strBuf.append( "top.mainFrame.mainBody.openPopWin('" + url +
        "', 573, 420)" );        
    }
    else
    {
      // The window handle is assigned to the script variable named by returnParam. The top-frame
      // branch assigns nothing.
      strBuf.append(returnParam + " = ");
      strBuf.append("window.open('" +
                url +
                "', 'selectListDialog', " +
                "'toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=auto,resizable=no," +
                "width=510,height=400,top=200,left=350')");
    }
    
    try
    {
      pageContext.getOut().print(strBuf.toString());
    }
    catch (IOException ioe)
    {
      // Only the message of the write failure is kept in the JspException.
      throw new JspException("Error: " + ioe.getMessage());
    }

    return SKIP_BODY;
  }

}
