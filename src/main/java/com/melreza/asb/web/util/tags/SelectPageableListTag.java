/*
 * Renders a pageable picker list as one HTML string written to the JSP output. The output holds a
 * hidden multi-select for checked values, an outer table sized by the height attribute, and a
 * pagination table with a summary line, page links, a rows-per-page chooser and data rows, each
 * led by a radio button or checkbox. printData sets startRow and pageNum to the start of a page,
 * builds the wrapper, then calls getPaginationTable, which reads state inherited from PickerTag
 * and the subclass's getDisplayStartRow. Every navigation link calls the client function
 * getPageableItemPicker with a URL built from the cached URL, formName, key, size parameters and a
 * startRow. Each data row holds the item value at index 0, a "true"/other preselection flag at
 * index 1, and display columns from index 2; makeDummyTable gives a same-shaped table showing only
 * an error text.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.util.format.InfoMessage;
import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Constants;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;

/**
 * Select Pageable List Tag, renders a pageable list of selectable items.
 *
 */
public abstract class SelectPageableListTag extends PickerTag
{
   /**
    * Name of the hidden select that holds the checked values; it is also the prefix of the row
    * input names (key + "_item") and of the select-all checkbox (key + "_all"), and is sent as the
    * key parameter on every link.
    */
   private String key;
   /**
    * Name of the HTML form passed to the client functions itemPickerPreSelect, updateItemPicker,
    * updateItemPickerCheckboxes and getPageableItemPicker, and sent as the formName link
    * parameter.
    */
   private String formName;

   public void setKey(String k)
   {
      this.key = k;
   }

   public String getKey()
   {
      return this.key;
   }

   public void setFormName(String n)
   {
      this.formName = n;
   }

   public String getFormName()
   {
      return this.formName;
   }

   /**
    * Generates the width attribute for a column, if column widths are provided.
    * @param i the column number
    * @return the width attribute, or blank
    */
   private String getColWidth(int i)
   {
      // Only checks that a non-empty width array exists, not that i is within it; before any
      // column calls this, getPaginationTable compares the width count against the header count
      // and the first data row. Example: widths {"30%","70%"} and i = 1 give "width='70%' ".
      return (getColumnWidth() != null && getColumnWidth().length > 0)
         ? "width='" + getColumnWidth()[i] + "' " : "";
   }

   /**
    * Subclasses supply the tag's start processing.
    */
   public abstract int doStartTag() throws JspException;

   protected void printData() throws JspException
   {
      // Both inherited lists are replaced with new empty lists at the start of each render, before
      // any output is built.
      taskList = new ArrayList();
      localTaskList = new ArrayList();
      // A startRow of zero or less means page 1, row 1; otherwise startRow is moved back to the
      // first row of its page. Example: rowsPerPage 10 and startRow 17 give pageNum (16 / 10) + 1
      // = 2 and startRow 1 * 10 + 1 = 11.
      if((getStartRow() <= 0))
      {
         setStartRow(1);
         setPageNum(1);
      }
      else{
         int pageNum = ((getStartRow() - 1)/getRowsPerPage())+1;
         int startRow = ((pageNum-1)*getRowsPerPage()) + 1;
         setStartRow(startRow);
         setPageNum(pageNum);
      }
      // A null or empty height falls back to DEFAULT_HEIGHT here, so the branches below and in
      // getPaginationTable read the same value.
      if ((getHeight() == null) || (getHeight().equals("")))
      {
         setHeight(DEFAULT_HEIGHT);
      }

      StringBuffer strBuf = new StringBuffer();

      // Declares the page-level script variable itemsPerPage_<id> with the current page size; the
      // rows-per-page links built in getPaginationTable reassign it when clicked.
      strBuf.append("<script>var itemsPerPage_" + getId() + " = " + getRowsPerPage() + ";</script>\n");
      // Hidden multi-select named by key, prefilled with getCheckedOptions(); it is written
      // outside the span that holds the pagination table.
      strBuf.append("<div style=\"display:none\"><select name=\"" + key + "\" multiple=\"multiple\">" + getCheckedOptions() + "</select></div>\n");
      // A fixed height (no "%") gives a plain table tag with the width and height attributes; a
      // percentage height goes to the script branch below.
      if ((getHeight() != null) && (getHeight().indexOf("%") == -1) && (!getHeight().equals("")))
      {
         strBuf.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" ");
         if ((getWidth() != null) && !getWidth().equals(""))
         {
            strBuf.append("width=\"" + getWidth() + "\" ");
         }
         if ((getHeight() != null) && !getHeight().equals(""))
         {
            strBuf.append("height=\"" + getHeight() + "\" ");
         }
         strBuf.append(">\n");
      }
      else
      {
         // For a percentage height the table tag is written by script in the browser. Under MSIE
         // the height is (document.body.clientHeight - 20) * percent / 100; other browsers get
         // "100%". Example: "60%" gives tmpHeight "60"; a bare "%" keeps the default "100".
         String tmpHeight = "100";
         if(getHeight().indexOf("%") != -1 && getHeight().length() > 1)
            tmpHeight = getHeight().substring(0, getHeight().length()-1);
         strBuf.append("<script>document.write(\"<table cellpadding='0' cellspacing='0' border='0' ");
         strBuf.append((getWidth() != null ? "width='" + getWidth() + "' " : "") + "height='\");");
         strBuf.append("if (navigator.appVersion.indexOf('MSIE')!=-1) {document.write((document.body.clientHeight - 20) * " + tmpHeight + " / 100);");
         strBuf.append("} else { document.write(\"100%\");}");
         strBuf.append("document.writeln(\"'>\")</script>");
      }

      strBuf.append("<tr>\n");
      strBuf.append("<td valign=top>\n");
      // The span's id is the tag id, which every page link passes to getPageableItemPicker as its
      // second argument.
      strBuf.append("    <span id=\"" + getId() + "\">\n");
      strBuf.append("        <!-- Start pagination table -->\n");
      strBuf.append(getPaginationTable());
      strBuf.append("        <!-- End pagination table -->\n");
      strBuf.append("    </span>\n");
      // Called after the table markup is emitted, with the form name, the hidden select name, the
      // row input name and the picker type.
      strBuf.append("    <script>itemPickerPreSelect('" + formName + "','" + key + "','" + key + "_item','" + getType() + "')</script>\n");
      strBuf.append("</td>\n");
      strBuf.append("</tr>\n");
      strBuf.append("</table>\n");

      // Root-relative /images paths in src and background attributes get the context root put in
      // front. The patterns are fixed text, but the context root is used as a regex replacement
      // string.
      String output = strBuf.toString()
         .replaceAll("src=\"/images", "src=\"" + ASBWebUtils.getContextRoot() + "/images")
         .replaceAll("background=\"/images", "background=\"" + ASBWebUtils.getContextRoot() + "/images");

      // An IOException from the writer is logged, then rethrown as a JspException that carries the
      // message text.
      try
      {
         pageContext.getOut().print(output);
      }
      catch(IOException ioe)
      {
         log.error(Strings.E_UNABLE_TO_WRITE_OUTPUT, ioe);
         throw new JspException("Error: "+Strings.E_UNABLE_TO_WRITE_OUTPUT.getText());
      }
   }

   /**
    * Row number reported by the subclass as the first row shown; it is read only for the "items
    * x-y" summary and is capped there by the result count.
    */
   protected abstract int getDisplayStartRow();

   /**
    * Generates the HTML for the table, including the navigation, controls, headers, and data.
    * @return an HTML <code>table</code>
    * @throws javax.servlet.jsp.JspException if a JSP exception has occurred
    */
   protected String getPaginationTable() throws JspException
   {
      // Construct field values that need to be passed as params
      StringBuffer dimensionStr = new StringBuffer("&formName=" + formName);
      // Only width, height and the no-data text are URL-encoded below with Constants.CHAR_SET;
      // formName and key go in as they are. If encoding throws, each value is appended raw. The
      // whole string is added to every page, previous, next and rows-per-page link.
      dimensionStr.append("&key=" + key);

      // A page size below 1 falls back to ROWS_PER_PAGE and a page number below 1 to 1, before
      // totalPage divides by the page size.
      if(getRowsPerPage() < 1)
      {
         setRowsPerPage(ROWS_PER_PAGE);
      }
      if(getPageNum() < 1)
      {
         setPageNum(1);
      }
      // Ceiling division: 23 results at 10 per page give 2 full pages plus 1 for the remainder, so
      // totalPage is 3; exactly 20 results give 2.
      int totalPage = (getNumberOfResults()/getRowsPerPage());
      if((getNumberOfResults() % getRowsPerPage()) > 0)
      {
         totalPage+=1;
      }

      if ((getWidth() != null) && !getWidth().equals(""))
      {
         try
         {
            dimensionStr.append("&width=" + URLEncoder.encode(getWidth(), Constants.CHAR_SET));
         }
         catch (UnsupportedEncodingException uee)
         {
            dimensionStr.append("&width=" + getWidth());
         }
      }
      if ((getHeight() != null) && !getHeight().equals(""))
      {
         try
         {
            dimensionStr.append("&height=" + URLEncoder.encode(getHeight(), Constants.CHAR_SET));
         }
         catch (UnsupportedEncodingException uee)
         {
            dimensionStr.append("&height=" + getHeight());
         }
      }
      if ((getNoDataKey() != null) && !getNoDataKey().equals(""))
      {
         // The no-data key is resolved to its localized text first, so the noDataKey link
         // parameter carries text, not a resource key.
         String noDataStr = ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(), getNoDataKey());
         try
         {
            dimensionStr.append("&noDataKey=" + URLEncoder.encode(noDataStr, Constants.CHAR_SET));
         }
         catch (UnsupportedEncodingException uee)
         {
            dimensionStr.append("&noDataKey=" + noDataStr);
         }
      }

      StringBuffer strBuf = new StringBuffer("    <table width=\"100%\" height=\"100%\" ");
      strBuf.append("cellpadding=\"0\" cellspacing=\"0\" valign=\"top\" border=\"0\">\n");
      strBuf.append("    <tr>\n");
      strBuf.append("      <td height=\"100%\" valign=\"top\">\n");
      strBuf.append("        <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" id=\"parameters\">\n");
      // The title row appears only when the header is non-blank after trimming; its text is the
      // header resolved as a resource key through the bundle and locale.
      if((getHeader() != null) && (getHeader().trim().length() != 0))
      {
         strBuf.append("        <tr>\n");
         strBuf.append("          <th class=\"tableHeader\">\n");
         strBuf.append("            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
         strBuf.append("            <tr>\n");
         strBuf.append("              <td height=\"20\">");
         strBuf.append(ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(), getHeader()));
         strBuf.append("</td>\n");
         strBuf.append("              <td><div align=\"right\"></div></td>\n");
         strBuf.append("            </tr>\n");
         strBuf.append("            </table>\n");
         strBuf.append("          </th>\n");
         strBuf.append("        </tr>\n");
      }
      strBuf.append("        <tr>\n");
      strBuf.append("          <th height=\"20\">\n");
      strBuf.append("            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" id=\"standardTable\">\n");
      strBuf.append("            <tr>\n");
      strBuf.append("              <td>");

      // The summary is built only when data is present. The end row is the display start plus one
      // page, capped at numberOfResults, and the start is clamped down to the end. Example: start
      // 21, 10 per page, 23 results give end 30, capped to 23.
      if(getData() != null)
      {
         int displayStartRow = getDisplayStartRow();
         int displayEndRow = displayStartRow + getRowsPerPage() - 1;

         // end row calculation
         if (displayEndRow > getNumberOfResults())
         {
            displayEndRow = getNumberOfResults();
         }
         if (displayStartRow > displayEndRow)
         {
            displayStartRow = displayEndRow;
         }
         // The message depends on the end row. 0 gives the no-item header; 1 gives HEADER1 with
         // the start number alone. Anything else gives HEADER1 with "start-end", such as "21-23",
         // followed by HEADER2 with the total when the set is absolute.
         if (displayEndRow == 0)
         {
            InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_NO_ITEM_HEADER;
            strBuf.append(message.getText());
         }
         else if (displayEndRow == 1)
         {
            InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER1;
            strBuf.append(message.getText(displayStartRow+""));
         }
         else
         {
            InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER1;
            strBuf.append(message.getText(new Object[]{displayStartRow + "-" + displayEndRow}));
            // The total number of items is only shown for absolute result sets
            if(isAbsolute())
            {
               message = Strings.I_PAGEABLE_LIST_TAG_ITEMS_DISPLAY_HEADER2;
               strBuf.append(" "+message.getText(new Object[]{getNumberOfResults()+""}));
            }
         }
      }
      strBuf.append("</td>\n");
      strBuf.append("              <td><div align=\"center\">\n");
      // Navigation is drawn only with more than one page, data present, and at least a full page
      // of results. Example: 5 results at 10 per page give totalPage 1, so nothing is drawn.
      if((totalPage > 1) && (getData() != null) && (getNumberOfResults() >= getRowsPerPage()))
      {
         strBuf.append("                <table cellpadding=\"3\" cellspacing=\"3\">\n");
         strBuf.append("                <tr>\n");
         // Previous goes to page pageNum - 1, starting at row (pageNum - 2) * rowsPerPage + 1; for
         // example, page 3 at 10 per page links to startRow 11. On page 1 a disabled image is
         // shown instead.
         if(getPageNum() > 1)
         {
            int prevStartRow = ((getPageNum()-2)*getRowsPerPage()) + 1;
            if (prevStartRow < 0)
            {
               prevStartRow = 1;
            }
            StringBuffer paramStr = new StringBuffer("pageNum=" + (getPageNum()-1));
            paramStr.append(dimensionStr);
            // URLEncoder turns "?" into "%3F", so the cached URL gets a trailing "&" only when it
            // already contains an encoded "?" after its first character. If the try throws
            // UnsupportedEncodingException, a line is printed and questionMark stays "?".
            String questionMark = "?";
            try
            {
               paramStr.append(getAdditionalParams());
               questionMark = URLEncoder.encode(questionMark, "UTF-8");
            } catch (UnsupportedEncodingException uee)
            {
               System.out.println("encoding not successful");
            }
            String cachedUrl = getCachedUrl();
            if (cachedUrl.indexOf(questionMark)>0)
            {
               cachedUrl += "&";
            }
            // paramStr starts with "pageNum=" and no separator of its own, so it is joined
            // straight onto the cached URL, after the "&" added above when that applies.
            // rowsPerPage, id, startRow, callBackFunction and clearData follow.
            String href = cachedUrl + paramStr + "&rowsPerPage=" + getRowsPerPage() + "&id=" +
               getId() + "&startRow=" + prevStartRow + "&callBackFunction=" + getCallBackFun() + "&clearData=" + getClearData();
            // The href is an unquoted javascript: call that reloads the picker into the span named
            // by the tag id. The onClick first emits the clearData value as a script expression;
            // when that is not null, the same text is eval'd to a function and called with true.
            strBuf.append("                  <td><a href=javascript:getPageableItemPicker(\"" + href +
               "\",\"" + getId());
            strBuf.append("\",\"" + formName + "\",\"" + key + "\",\"" + key + "_item\",\"" + getType() + "\"); " );
            // Swaps the image with id "previous" to its rollover version on mouse-over and
            // restores it on mouse-out.
            strBuf.append("onmouseover=\"MM_swapImage('previous','','" +
               ASBWebUtils.getContextRoot() + "/images/left_rollover.gif',1)\" ");
            strBuf.append("onmouseout=\"MM_swapImgRestore()\" ");
            strBuf.append(" onClick=\" var clrData = " + getClearData() +"; if(clrData != null){ var clearDatafun = eval('" + getClearData() + "'); clearDatafun(true); }\">");
            // The tooltip text is escaped because it is placed inside the double-quoted alt and
            // title attributes.
            String altPrevious = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_PREVIOUS);
            strBuf.append("<img src=\"" +
                  ASBWebUtils.getContextRoot() + "/images/left_enabled.gif\" alt=\"" + altPrevious + "\" title=\"" + altPrevious + "\" border=\"0\" id=\"previous\" />");
            strBuf.append("</a></td>\n");
         }
         else
         {
            strBuf.append("                  <td><img src=\"" + ASBWebUtils.getContextRoot() + "/images/left_disabled.gif\" alt=\"\" border=\"0\" id=\"previous\" /></td>\n");
         }

         // Up to MAX_PAGE_LINK pages, every page gets a link. Beyond that, a window from pageNum -
         // 4 to pageNum + 5 is shifted back inside 1..totalPage. Example: page 15 of 40 shows 11
         // to 20; page 2 starts at 1 and ends at MAX_PAGE_LINK; a window past the end finishes at
         // totalPage.
         int startPageIndex = 1;
         int endPageIndex = totalPage;
         if(totalPage > MAX_PAGE_LINK)
         {
            startPageIndex = (getPageNum() - 4);
            endPageIndex = (getPageNum() + 5);
            if(startPageIndex < 1)
            {
               startPageIndex = 1;
               endPageIndex = MAX_PAGE_LINK;
            }
            if(endPageIndex > totalPage)
            {
               startPageIndex = totalPage - MAX_PAGE_LINK + 1;
               endPageIndex = totalPage;
            }
         }

         // Ellipsis cells, here and after the loop, mark pages that lie outside the window.
         if (startPageIndex > 1)
         {
            strBuf.append("                  <td nowrap>...</td>\n");
         }
         for(int i=startPageIndex; i<=endPageIndex; i++)
         {
            // Page i starts at row (i - 1) * rowsPerPage + 1, so page 4 at 10 per page links to
            // startRow 31. A negative product falls back to 1.
            int nextStartRow = ((i-1)*getRowsPerPage()) + 1;
            if (nextStartRow < 0)
            {
               nextStartRow = 1;
            }
            strBuf.append("                  <td>");
            // The current page is shown in bold with no link; every other page gets the same link
            // form as Previous, but with class customLink.
            if(i == getPageNum())
            {
               strBuf.append("<b>" + getPageNum() + "</b>");
            }
            else
            {
               StringBuffer paramStr = new StringBuffer("pageNum=" + i);
               paramStr.append(dimensionStr);
               String questionMark = "?";
               try
               {
                  paramStr.append(getAdditionalParams());
                  questionMark = URLEncoder.encode(questionMark, "UTF-8");
               } catch (UnsupportedEncodingException uee)
               {
                  System.out.println("encoding not successful");
               }
               String cachedUrl = getCachedUrl();
               if (cachedUrl.indexOf(questionMark)>0)
               {
                  cachedUrl += "&";
               }
               String href = cachedUrl + paramStr + "&rowsPerPage=" + getRowsPerPage() + "&id=" +
                  getId() + "&startRow=" + nextStartRow + "&callBackFunction=" + getCallBackFun() + "&clearData=" + getClearData();
               strBuf.append("<a href=javascript:getPageableItemPicker(\"" + href + "\",\"" + getId() + "\",\"" + formName);
               strBuf.append("\",\"" + key + "\",\"" + key + "_item\",\"" + getType() + "\"); " );
               strBuf.append("class=\"customLink\" onClick=\" var clrData = " + getClearData() +"; ");
               strBuf.append("if(clrData != null){ var clearDatafun = eval('" + getClearData() + "'); clearDatafun(true); }\">" + i + "</a>");
            }
            strBuf.append("</td>\n");
         }
         if (endPageIndex < totalPage)
         {
            strBuf.append("                  <td nowrap>...</td>\n");
         }
         // Next is disabled only when the current page is at or past totalPage and the set is
         // absolute. In every other case, including any non-absolute set, a next link is emitted.
         if((getPageNum() >= totalPage) && (isAbsolute()))
         {
            strBuf.append("                  <td><img src=\"" + ASBWebUtils.getContextRoot() + "/images/right_disabled.gif\" alt=\"\" border=\"0\" id=\"next\" /></td>\n");
         }
         else
         {
            // Next starts at row pageNum * rowsPerPage + 1; page 2 at 10 per page links to
            // startRow 21.
            int nextStartRow = (getPageNum()*getRowsPerPage()) + 1;
            if (nextStartRow < 0)
            {
               nextStartRow = 1;
            }
            StringBuffer paramStr = new StringBuffer("pageNum=" + (getPageNum()+1));
            paramStr.append(dimensionStr);
            String questionMark = "?";
            try
            {
               paramStr.append(getAdditionalParams());
               questionMark = URLEncoder.encode(questionMark, "UTF-8");
            } catch (UnsupportedEncodingException uee)
            {
               System.out.println("encoding not successful");
            }
            String cachedUrl = getCachedUrl();
            if (cachedUrl.indexOf(questionMark)>0)
            {
               cachedUrl += "&";
            }
            String href = cachedUrl + paramStr + "&rowsPerPage=" + getRowsPerPage() + "&id=" +
               getId() + "&startRow=" + nextStartRow + "&callBackFunction=" + getCallBackFun() + "&clearData=" + getClearData();
            strBuf.append("                  <td><a href=javascript:getPageableItemPicker(\"" + href + "\",\"" + getId() + "\",\"");
            strBuf.append(formName + "\",\"" + key + "\",\"" + key + "_item\",\"" + getType() + "\"); " );
            strBuf.append("onmouseover=\"MM_swapImage('next','','" +
               ASBWebUtils.getContextRoot() + "/images/right_rollover.gif',1)\" ");
            strBuf.append("onmouseout=\"MM_swapImgRestore()\" class='customLink' ");
            strBuf.append(" onClick=\" var clrData = " + getClearData() +"; if(clrData != null){ var clearDatafun = eval('" + getClearData() + "'); clearDatafun(true); }\">");
            String altNext = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_NEXT);
            strBuf.append("<img src=\"" +
                  ASBWebUtils.getContextRoot() + "/images/right_enabled.gif\" alt=\"" + altNext + "\" title=\"" + altNext + "\" border=\"0\" id=\"next\" />");
            strBuf.append("</a></td>\n");
         }
         strBuf.append("                </tr>\n");
         strBuf.append("                </table>\n");
      }
      strBuf.append("            </div>\n");
      strBuf.append("              </td>\n");
      // Items-per-page selector
      InfoMessage message = Strings.I_PAGEABLE_LIST_TAG_DEFAULT_ITEM_PER_PAGE;
      strBuf.append("              <td><div align=\"right\">");
      strBuf.append("                <table cellpadding=\"3\" cellspacing=\"3\">\n");
      strBuf.append("                <tr>\n");
      strBuf.append("                  <td>" + message.getText() + "</td>\n");
      if(getData() != null)
      {
         // The start row of the current page is kept. When it reaches printData with a new size,
         // it is moved back to a page start again; for example, row 21 with 25 per page gives page
         // 1, startRow 1.
         int currentStartRow = ((getPageNum()-1)*getRowsPerPage()) + 1;
         if (currentStartRow < 0)
         {
            currentStartRow = 1;
         }

         // Trailing arguments to getPageableItemPicker shared by the three size links: form name,
         // hidden select name, row input name and picker type.
         String js = "\"" + formName + "\",\"" + key + "\",\"" + key + "_item\",\"" + getType() + "\"";
         StringBuffer paramStr = new StringBuffer("pageNum=" + getPageNum());
         paramStr.append(dimensionStr);
         String questionMark = "?";
         try
         {
            paramStr.append(getAdditionalParams());
            questionMark = URLEncoder.encode(questionMark, "UTF-8");
         } catch (UnsupportedEncodingException uee)
         {
            System.out.println("encoding not successful");
         }
         String cachedUrl = getCachedUrl();
         if (cachedUrl.indexOf(questionMark)>0)
         {
            cachedUrl += "&";
         }
         // Unlike the navigation links, this href leaves out rowsPerPage, because each size link
         // below appends its own value.
         String href = cachedUrl + paramStr + "&id=" + getId() +
            "&startRow=" + currentStartRow + "&callBackFunction=" + getCallBackFun() + "&clearData=" + getClearData();
         strBuf.append("                  <td><a href=javascript:{getPageableItemPicker(\"" + href + "&rowsPerPage=");
         strBuf.append(Constants.CONTROL_ITEM_PER_PAGE1 + "\",\"" + getId() + "\"," + js + ")} ");
         strBuf.append("onClick=\" var clrData = " + getClearData() +"; if(clrData != null){ var clearDatafun = eval('" + getClearData() + "'); clearDatafun(true); } ");
         // Besides reloading, the click reassigns itemsPerPage_<id>, declared in printData, to the
         // chosen size when that variable is defined.
         strBuf.append(" if (itemsPerPage_" + getId() + " != undefined) {itemsPerPage_" + getId() + "=");
         strBuf.append(Constants.CONTROL_ITEM_PER_PAGE1 + ";}\">" + Constants.CONTROL_ITEM_PER_PAGE1 + "</a></td>\n");
         strBuf.append("                  <td><a href=javascript:{getPageableItemPicker(\"" + href + "&rowsPerPage=");
         strBuf.append(Constants.CONTROL_ITEM_PER_PAGE2 + "\",\"" + getId() + "\"," + js + ")} ");
         strBuf.append("onClick=\" var clrData = " + getClearData() +"; if(clrData != null){ var clearDatafun = eval('" + getClearData() + "'); clearDatafun(true); } ");
         strBuf.append(" if (itemsPerPage_" + getId() + " != undefined) {itemsPerPage_" + getId() + "=");
         strBuf.append(Constants.CONTROL_ITEM_PER_PAGE2 + ";}\">" + Constants.CONTROL_ITEM_PER_PAGE2 + "</a></td>\n");
         strBuf.append("                  <td><a href=javascript:{getPageableItemPicker(\"" + href + "&rowsPerPage=");
         strBuf.append(Constants.CONTROL_ITEM_PER_PAGE3 + "\",\"" + getId() + "\"," + js + ")} ");
         strBuf.append("onClick=\" var clrData = " + getClearData() +"; if(clrData != null){ var clearDatafun = eval('" + getClearData() + "'); clearDatafun(true); } ");
         strBuf.append(" if (itemsPerPage_" + getId() + " != undefined) {itemsPerPage_" + getId() + "=");
         strBuf.append(Constants.CONTROL_ITEM_PER_PAGE3 + ";}\">" + Constants.CONTROL_ITEM_PER_PAGE3 + "</a></td>\n");
      }
      strBuf.append("                </tr>\n");
      strBuf.append("                </table>\n");
      strBuf.append("                </div>\n");
      strBuf.append("              </td>\n");
      strBuf.append("            </tr>\n");
      strBuf.append("            </table>\n");
      strBuf.append("          </th>\n");
      strBuf.append("        </tr>\n");
      strBuf.append("        <tr>\n");
      // The scrolling data cell follows the same fixed versus percentage height rule as the outer
      // table in printData.
      if ((getHeight() != null) && (getHeight().indexOf("%") == -1) && (!getHeight().equals("")))
      {
         strBuf.append("        <td valign=\"top\" ");
         if ((getHeight() != null) && !getHeight().equals(""))
         {
            strBuf.append("height=\"" + getHeight() + "\" ");
         }
         strBuf.append("class=\"scrollable\">\n");
      }
      else
      {
         String tmpHeight = "100";
         if(getHeight().indexOf("%") != -1 && getHeight().length() > 1)
            tmpHeight = getHeight().substring(0, getHeight().length()-1);
         strBuf.append("        <script>document.write(\"<td valign='top' class='scrollable' height='\");");
         strBuf.append("if (navigator.appVersion.indexOf('MSIE')!=-1) {document.write((document.body.clientHeight - 20) * " + tmpHeight + " / 100);");
         strBuf.append("} else { document.write(\"100%\");}");
         strBuf.append("document.writeln(\"'>\")</script>");
      }
      // The data table sits in a div with overflow:auto, so rows beyond the cell's height scroll
      // inside it.
      strBuf.append("            <div style=\"width:100%; height:100%; overflow:auto;\">\n");
      strBuf.append("              <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"parametersData\">\n");

      // Safety check ensuring that the header column count matches the data
      // column count.
      if ((getColumnHeader() != null) && (getData() != null && getData().length > 0) &&  getColumnHeader().length+2 != getData()[0].length)
      {
         // Each data row carries two leading columns, the value and the checked flag, so the first
         // row must be two longer than the header and width arrays, and the header and width
         // counts must match. Only row 0 is checked. The first failing check is logged and shown
         // as a single row instead of the table. Example: headers {"name","type"} need rows of
         // length 4.
         log.error(Strings.E_HEADER_AND_DATA_MISMATCHED);
         strBuf.append("              <tr>\n");
         strBuf.append("                <td class=\"lastCell\">"+Strings.E_HEADER_AND_DATA_MISMATCHED.getText()+"</td>\n" );
         strBuf.append("              </tr>\n");
      } else if((getColumnHeader() != null) && (getColumnWidth() != null) && (getColumnHeader().length != getColumnWidth().length))
      {
         log.error(Strings.E_HEADER_AND_WIDTH_MISMATCHED);
         strBuf.append("              <tr>\n");
         strBuf.append("                <td class=\"lastCell\">"+Strings.E_HEADER_AND_WIDTH_MISMATCHED.getText()+"</td>\n" );
         strBuf.append("              </tr>\n");
      } else if (getData() != null && getColumnWidth() != null && getData().length > 0 && getData()[0].length != getColumnWidth().length+2)
      {
         log.error(Strings.E_DATA_AND_WIDTH_MISMATCHED);
         strBuf.append("              <tr>\n");
         strBuf.append("                <td class=\"lastCell\">"+Strings.E_DATA_AND_WIDTH_MISMATCHED.getText()+"</td>\n" );
         strBuf.append("              </tr>\n");
      } else
      {
         // The header row starts with a 20-pixel cell that is blank for radio pickers and holds a
         // select-all checkbox otherwise. Each header key is resolved through the bundle, a null
         // or empty key shows &nbsp;, and the last header gets class rightCell.
         String[] i18nColHeader = null;
         if (getColumnHeader() != null)
         {
            i18nColHeader = new String[getColumnHeader().length];
            strBuf.append("              <tr><th width=\"20\"><div class=\"forceNormal\">");
            if (getType().equals("radio"))
            {
               strBuf.append("&nbsp;");
            }
            else
            {
               strBuf.append("<input type=\"checkbox\" name=\"" + key + "_all\" class=\"checkbox\" ");
               strBuf.append("onClick=\"updateItemPickerCheckboxes('" + formName + "',this,'" + key + "','" + key + "_item')\"/>");
            }
            strBuf.append("</div></th>\n");
            if(getColumnHeader().length > 1)
            {
               int i = 0;
               // The loop stops one short so that i is left on the last header, which the
               // statements after it render with the rightCell class.
               for(i=0; i<(getColumnHeader().length-1); i++)
               {
                  i18nColHeader[i] = ((getColumnHeader()[i] == null) || (getColumnHeader()[i].equals("")))?
                        "&nbsp;" : ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(), getColumnHeader()[i]);
                  strBuf.append("                <th " + getColWidth(i) + "nowrap><div class=\"forceNormal\">\n");
                  strBuf.append("                  <div align=\"left\">" + i18nColHeader[i] + "</div></div></th>\n" );
               }
               i18nColHeader[i] = ((getColumnHeader()[i] == null) || (getColumnHeader()[i].equals("")))?
                     "&nbsp;" : ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(), getColumnHeader()[i]);
               strBuf.append("                <th " + getColWidth(i) + "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">\n");
               strBuf.append("                  <div align=\"left\">" + i18nColHeader[i] + "</div></div></th>\n" );
            }
            else if (getColumnHeader().length == 1 )
            {
               i18nColHeader[0] = ((getColumnHeader()[0] == null) || (getColumnHeader()[0].equals("")))?
                     "&nbsp;" : ASBTagUtils.getInstance().getResource(pageContext, getBundle(), getLocale(), getColumnHeader()[0]);
               strBuf.append("                <th " + getColWidth(0) + "nowrap=\"nowrap\" class=\"rightCell\"><div class=\"forceNormal\">\n");
               strBuf.append("                  <div align=\"left\">" + i18nColHeader[0] + "</div></div></th>\n" );
            }
            strBuf.append("              </tr>\n");
            // The localized header texts are stored on the tag after the header row is written.
            setI18nColumnHeader(i18nColHeader);
         }
         if((getData() != null) && (getData().length > 0))
         {
            int col = 0;
            int rowCount = 0;
            // Starts as the zero-based index of startRow, then is remapped onto the cached data.
            // Example: fresh data with no cache offset, startRow 21 and 10 per page give 20 % 10 =
            // 0. firstRowInCache 11 with startRow 21 gives 10. firstRowInCache 21 with startRow 21
            // falls to the modulo, again 0.
            int row = getStartRow()-1;
            // Map the requested start row onto the rows held in the cached data
            if((isFreshData()) || (row >= getData().length) || (getFirstRowInCache() > 0))
            {
                //If Start Row or Last Element in the List is before the row cached now
                if((getFirstRowInCache() > getStartRow()))
                {
                    // A first cached row later than the start gives firstRowInCache - startRow -
                    // 1, and a negative result is clamped to 0 below.
                    row = ((getFirstRowInCache() - getStartRow()) - 1);
                }
                else if(getFirstRowInCache() > 0 && getFirstRowInCache() < getStartRow())
                {
                    row = getStartRow() - getFirstRowInCache();
                }
                else
                {
                    row %= getRowsPerPage();
                }

            }
            if(row < 0)
            {
               row = 0;
            }
            // The loop renders at most rowsPerPage - 1 rows and stops before the last data row,
            // leaving one final row for the block after it, so a page shows at most rowsPerPage
            // rows. Example: 25 rows from index 0 at 10 per page loop over 0 to 8, and row 9 is
            // rendered last.
            for(; row < (getData().length-1) && rowCount < (getRowsPerPage()-1); row++, rowCount++)
            {
               // Row striping follows the parity of the data index, not the count of rows shown.
               if((row % 2) == 0)
               {
                  strBuf.append("              <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\" >\n");
               }
               else
               {
                  strBuf.append("              <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
               }
               strBuf.append("                <td width=\"20\">");
               if (getType().equals("radio"))
               {
                  // The input's onClick emits the callBackFunction value as an expression; when it
                  // is not null, it evals that name and calls it with the input's value, then
                  // calls updateItemPicker with the form, key, the input and its type.
                  strBuf.append("<input type=\"radio\" class=\"radio\" name=\"" + key + "_item\" ");
                  strBuf.append("onClick=\" var cbf = " + getCallBackFun() +"; if(cbf != null){ var callbackfun = eval('" + getCallBackFun() + "'); callbackfun(this.value); } ");
                  strBuf.append(" updateItemPicker('" + formName + "','" + key + "',this,'" + "radio" + "')\" ");
               }
               else
               {
                  strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"" + key + "_item\" ");
                  strBuf.append("onClick=\" var cbf = " + getCallBackFun() +"; if(cbf != null){ var callbackfun = eval('" + getCallBackFun() + "'); callbackfun(this.value); } ");
                  strBuf.append(" updateItemPicker('" + formName + "','" + key + "',this,'" + "checkbox" + "')\" ");
               }
               // Column 0 is the submitted value; column 1 marks the input as checked only when it
               // equals "true", ignoring case.
               strBuf.append("value=\"" + getData()[row][0] + "\"");
               // check for preselected (data will contain TRUE instead of FALSE if it already exists
               // in the list)
               if (getData()[row][1] != null && getData()[row][1].equalsIgnoreCase("true"))
               {
                  strBuf.append(" checked");
               }
               strBuf.append("/></td>\n");
               // Display columns run from index 2 up to the one before last. col - 2 indexes the
               // width and alignment arrays, and null or empty cells show &nbsp;. The loop leaves
               // col on the last index, so getColWidth(col - 2) below is the last column's width.
               for(col=2; col<(getData()[row].length-1); col++)
               {
                  strBuf.append("                <td " + getColWidth(col-2) + "class=\"right\">");
                  if((getData()[row][col] != null) && !(getData()[row][col].equals("")))
                  {
                     // Display the text in the correct alignment
                     if (getAlignment() != null && getAlignment()[col-2] != null && !getAlignment()[col-2].equals(""))
                     {
                        strBuf.append("<div align=\"" + getAlignment()[col-2] + "\">" +
                           getData()[row][col] + "</div>");
                     } else
                     {
                        strBuf.append(getData()[row][col]);
                     }
                  }
                  else
                  {
                     strBuf.append("&nbsp;");
                  }
                  strBuf.append("</td>\n");
               }
               strBuf.append("                <td " + getColWidth(col-2) + "class=\"right\">");
               if((getData()[row][(getData()[row].length-1)] != null) &&
                     !(getData()[row][(getData()[row].length-1)].equals("")))
               {
                  // The last display column is handled separately so that it can take its own
                  // cell, with alignment taken from index i - 2.
                  int i = getData()[row].length-1; // get real data column
                  // Display the text in the correct alignment
                  if (getAlignment() != null && getAlignment()[i-2] != null && !getAlignment()[i-2].equals(""))
                  {
                     strBuf.append("<div align=\"" + getAlignment()[i-2] + "\">" +
                           getData()[row][i] + "</div>");
                  } else
                  {
                     strBuf.append(getData()[row][i]);
                  }
               }
               else
               {
                  strBuf.append("&nbsp;");
               }
               strBuf.append("</td>\n");
               strBuf.append("              </tr>\n");
            }
            // After the loop, row points at the one remaining row. It is rendered with the same
            // value, checked and alignment rules, but with classes bottomCell on the input and
            // middle cells and lastCell on the final cell.
            String[] lastRow = getData()[row];
            if((row % 2) == 0)
            {
                strBuf.append("              <tr onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
            }
            else
            {
                strBuf.append("              <tr class=\"alternateRow\" onmouseover=\"high(this);\" onmouseout=\"low(this);\">\n");
            }
            strBuf.append("                <td class=\"bottomCell\">");
            if (getType().equals("radio"))
            {
               strBuf.append("<input type=\"radio\" class=\"radio\" name=\"" + key + "_item\" ");
               strBuf.append("onClick=\" var cbf = " + getCallBackFun() +"; if(cbf != null) { var callbackfun = eval('" + getCallBackFun() + "'); callbackfun(this.value); } ");
               strBuf.append(" updateItemPicker('" + formName + "','" + key + "',this,'" + "radio" + "')\" ");
            }
            else
            {
               strBuf.append("<input type=\"checkbox\" class=\"checkbox\" name=\"" + key + "_item\" ");
               strBuf.append("onClick=\" var cbf = " + getCallBackFun() +"; if(cbf != null){ var callbackfun = eval('" + getCallBackFun() + "'); callbackfun(this.value); } ");
               strBuf.append("updateItemPicker('" + formName + "','" + key + "',this,'" + "checkbox" + "')\" ");
            }
            strBuf.append("value=\"" + getData()[row][0] + "\"");
            // check for preselected (data will contain TRUE instead of FALSE if it already exists
            // in the list)
            if (getData()[row][1] != null && getData()[row][1].equalsIgnoreCase("true"))
            {
               strBuf.append(" checked");
            }
            strBuf.append("/></td>\n");
            for(col=2; col<(lastRow.length-1); col++)
            {
               strBuf.append("                <td " + getColWidth(col-2) + "class=\"bottomCell\">");
               if((lastRow[col] != null) && !(lastRow[col].equals("")))
               {
                  // Display the text in the correct alignment
                  if (getAlignment() != null && getAlignment()[col-2] != null && !getAlignment()[col-2].equals(""))
                  {
                     strBuf.append("<div align=\"" + getAlignment()[col-2] + "\">" +
                        lastRow[col] + "</div>");
                  } else
                  {
                     strBuf.append(getData()[row][col]);
                  }
               }
               else
               {
                  strBuf.append("&nbsp;");
               }
               strBuf.append("</td>\n");
            }
            strBuf.append("                <td " + getColWidth(col-2) + "class=\"lastCell\">");
            if((lastRow[(lastRow.length-1)] != null) && !(lastRow[(lastRow.length-1)].equals("")))
            {
               int i = lastRow.length-1; // get real data column
               // Display the text in the correct alignment
               if (getAlignment() != null && getAlignment()[i-2] != null && !getAlignment()[i-2].equals(""))
               {
                  strBuf.append("<div align=\"" + getAlignment()[i-2] + "\">" +
                     lastRow[i] + "</div>");
               } else
               {
                  strBuf.append(lastRow[i]);
               }
            }
            else
            {
               strBuf.append("&nbsp;");
            }
            strBuf.append("</td>\n");
            strBuf.append("              </tr>\n");
         }
         else
         {
            // With null or empty data, one centered row is shown, spanning the header count plus
            // one for the input column. It shows the no-data resource text when a noDataKey is
            // set, or the default message otherwise.
            strBuf.append("              <tr>\n");
            strBuf.append("                <td class=\"lastCell\"");
            if ((getColumnHeader() != null) && (getColumnHeader().length > 0))
            {
               strBuf.append(" colspan=\"" + (getColumnHeader().length + 1) + "\"");
            }
            strBuf.append("><div align=\"center\">");
            if((getNoDataKey() != null) && !getNoDataKey().equals(""))
            {
               strBuf.append(ASBTagUtils.getInstance().getResource(pageContext,
                  getBundle(), getLocale(), getNoDataKey()));
            }
            else
            {
               strBuf.append(Strings.I_PAGEABLE_LIST_TAG_NO_DATA.getText());
            }
            strBuf.append("</div></td>\n");
            strBuf.append("              </tr>\n");
         }
      }
      strBuf.append("              </table>\n");
      strBuf.append("            </div>\n");
      strBuf.append("          </td>\n");
      strBuf.append("        </tr>\n");
      strBuf.append("        </table>\n");
      strBuf.append("      </td>\n");
      strBuf.append("    </tr>\n");
      strBuf.append("    </table>\n");

      return strBuf.toString();
   }

   /**
    * Creates HTML for a table that only shows the given error text.
    * @param errorText the error text to be displayed
    * @return a table containing only the error text
    */
   protected String makeDummyTable(String errorText)
   {
      // Uses the same nesting and ids (parameters, parametersData, a scrollable cell) as
      // getPaginationTable, but has no header, navigation or percentage-height script. The height
      // is written as given, and errorText is inserted as it is.
      StringBuffer strBuf = new StringBuffer("    <table width=\"100%\" height=\"100%\" ");
      strBuf.append("cellpadding=\"0\" cellspacing=\"0\" valign=\"top\" border=\"0\">\n");
      strBuf.append("    <tr>\n");
      strBuf.append("      <td height=\"100%\" valign=\"top\">\n");
      strBuf.append("        <table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" id=\"parameters\">\n");
      strBuf.append("        <tr>\n");
      strBuf.append("        <td valign=\"top\" ");
      if ((getHeight() != null) && !getHeight().equals(""))
      {
         strBuf.append("height=\"" + getHeight() + "\" ");
      }
      strBuf.append("class=\"scrollable\">\n");
      strBuf.append("            <div style=\"width:100%; height:100%; overflow:auto;\">\n");
      strBuf.append("              <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" id=\"parametersData\">\n");
      strBuf.append("              <tr>\n");
      strBuf.append("                <td class=\"lastCell\">"+errorText+"</td>\n" );
      strBuf.append("              </tr>\n");
      strBuf.append("              </table>\n");
      strBuf.append("            </div>\n");
      strBuf.append("          </td>\n");
      strBuf.append("        </tr>\n");
      strBuf.append("        </table>\n");
      strBuf.append("      </td>\n");
      strBuf.append("    </tr>\n");
      strBuf.append("    </table>\n");

      return strBuf.toString();
   }
}
