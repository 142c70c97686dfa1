/*
 * Renders a clickable calendar icon that opens a JavaScript date picker bound to fields of an HTML
 * form. Before the icon it writes an inline script that defines the localized labels, messages and
 * week layout the picker reads from page globals. Attribute setters fill the fields before
 * doStartTag runs. doStartTag writes the setScriptVariables output first, then the anchor whose
 * onclick calls popupCalendar with the date field, the time field or false, and the date type.
 * getWeekOffset supplies how far the JVM default locale's week start lies from the US one, and all
 * absolute image, script and style paths get the context root prefixed just before printing.
 */
package com.melreza.asb.web.util.tags;

import com.melreza.asb.web.util.ASBWebUtils;
import com.melreza.asb.web.util.SpecialCharacterHandler;
import com.melreza.asb.web.util.resources.Strings;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public final class CalendarTag extends TagSupport
{
    private static final long serialVersionUID = 1L;

    private String dateFieldName;
    private String timeFieldName;
    private String formName;
    /**
     * No setter in this final class changes this value, so every popup gets the date type taken
     * from this resource string.
     */
    private String dateType = Strings.I_CALENDAR_DATE_TYPE.getText();
    private String returnParam;
    private String id;   
    /**
     * Read once when the tag instance is created; doStartTag prepends it to every absolute
     * /images, /js and /styles path in the output.
     */
    private String contextRoot = ASBWebUtils.getContextRoot();    

    public void setDateFieldName(String dateFieldName)
    {
        this.dateFieldName = dateFieldName;
    }

    public void setTimeFieldName(String timeFieldName)
    {
        this.timeFieldName = timeFieldName;
    }

    /**
     * The value ends up inside the onclick JavaScript, so it must be an expression reachable from
     * document: "orderForm" becomes "document.orderForm", while "document.orderForm" is kept as
     * given. A null argument fails on startsWith with a NullPointerException.
     */
    public void setFormName(String formName)
    {
        if (!formName.startsWith("document."))
        {
            formName = "document." + formName;
        }

        this.formName = formName;
    }

    public void setReturnParam(String returnParam)
    {
        this.returnParam = returnParam;
    }

    public void setId(String id)
    {
        this.id = id;
    }
    
    public int doStartTag() throws JspException {
        // Output is assembled in one buffer and printed in a single call, so the script block
        // always comes before the anchor that relies on its globals.
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(setScriptVariables());
        if (id == null) {
            strBuf.append("<a href=\"javascript:void(0);\" ");
        } else {
            strBuf.append("<a href=\"javascript:void(0);\" id='" + id + "' ");    
        }
        
        // With returnParam set, the popup's return value is assigned to the JavaScript variable it
        // names, e.g. returnParam "picked" gives onclick="picked =
        // popupCalendar(document.f.start,...".
        if (returnParam == null) {
            strBuf.append("onclick=\"popupCalendar(" + formName + "." + dateFieldName + ",");          
        } else {
            strBuf.append("onclick=\"" + returnParam + " = popupCalendar(" + formName + "." + dateFieldName + ",");
        }
        
        // A null or empty time field name passes the literal false as the second popupCalendar
        // argument, e.g. popupCalendar(document.f.start,false,'...'); otherwise the time field
        // reference is passed, e.g. document.f.startTime.
        if (timeFieldName != null && !timeFieldName.equals("")) {
            strBuf.append(formName + "." + timeFieldName);
        } else {
            strBuf.append("false");
        }                
        // dateType is wrapped in single quotes so it sits inside the double-quoted onclick
        // attribute; the next line closes both the call and the attribute.
        strBuf.append(",'" + dateType + "'");
        strBuf.append(")\">");
        
        if (id == null) {
            strBuf.append("<img src=\"/images/calendar/cal.gif\" ");    
        } else {
            // The suffix gives the image an id distinct from the anchor, e.g. anchor "start" and
            // image "start_img". The id field keeps its value for a reused instance.
            String imgId = id + "_img";
            strBuf.append("<img src=\"/images/calendar/cal.gif\" id='" + imgId + "' ");
        }
                         
        // The same escaped label serves as both the alt and the title attribute.
        String altOpenCalendar = SpecialCharacterHandler.escapeQuotesForTooltip(Strings.ALT_OPEN_CALENDAR);
        strBuf.append("alt= \"" + altOpenCalendar + "\" title= \""+ altOpenCalendar +"\" width=\"15\" height=\"15\" border=\"0\"/></a>");
           
        // Regex replacements over the whole output: /images paths after a double or single quote,
        // plus every /js/ and /styles/ occurrence, which also covers the script and stylesheet
        // paths injected by setScriptVariables. With context root "/asb",
        // "/images/calendar/cal.gif" becomes "/asb/images/calendar/cal.gif".
        String output = strBuf.toString().replaceAll("\"/images", "\"" + contextRoot + "/images").
                replaceAll("'/images", "'" + contextRoot + "/images").
                replaceAll("/styles/", contextRoot + "/styles/").
                replaceAll("/js/", contextRoot + "/js/");
        
        try
        {            
            pageContext.getOut().print(output);            
            // SKIP_BODY means any body inside the tag is not evaluated; the icon is the whole
            // output.
            return (SKIP_BODY);
        }
        catch (IOException ioe)
        {
            // Only the message of the IOException is carried over, not the exception itself.
            throw new JspException("Error: " + ioe.getMessage());
        }

    }   
        
    /**
     * Builds the script block that doStartTag places ahead of the anchor; despite the name it only
     * returns text and changes no field. Every tag instance on a page emits this block, but a
     * JavaScript var redeclaration keeps the existing value, so flag is already 'true' in the
     * second and later blocks. As a result showModal.js and pop_up.css are appended to head once,
     * and not at all when top.mainFrame is defined.
     */
    public String setScriptVariables()
    {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("<script>\n");
        strBuf.append(" var flag; \n");
        strBuf.append(" if( flag == undefined && top.mainFrame == undefined) { \n");
        strBuf.append("  var headID = document.getElementsByTagName(\"head\")[0]; \n");
        strBuf.append("  var newScript = document.createElement('script'); \n");
        strBuf.append("  newScript.type = 'text/javascript'; \n");
        strBuf.append("  newScript.src = '/js/showModal.js'; \n");
        strBuf.append("  headID.appendChild(newScript); \n");
        strBuf.append("  var cssNode = document.createElement('link'); \n");
        strBuf.append("  cssNode.type = 'text/css'; \n");
        strBuf.append("  cssNode.rel = 'stylesheet'; \n");
        strBuf.append("  cssNode.href = '/styles/pop_up.css'; \n");
        strBuf.append("  headID.appendChild(cssNode); \n");
        strBuf.append(" } \n");
        strBuf.append(" flag = 'true'; \n");

        // Month and weekday labels are written as double-quoted JavaScript string literals in
        // calendar order, January to December and Sunday to Saturday.
        strBuf.append(" var i18nMonth  = new Array(");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_MONTH_JAN) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_MONTH_FEB) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_MONTH_MAR) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_MONTH_APR) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_MONTH_MAY) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_MONTH_JUN) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_MONTH_JUL) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_MONTH_AUG) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_MONTH_SEP) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_MONTH_OCT) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_MONTH_NOV) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_MONTH_DEC) + "\");\n");
        
        strBuf.append("var inputWeek = new Array( ");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_DAY_SUN) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_DAY_MON) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_DAY_TUE) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_DAY_WED) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_DAY_THU) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_DAY_FRI) + "\",");
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_DAY_SAT) + "\");\n");
        
        // Calendar.getFirstDayOfWeek returns 1 for Sunday through 7 for Saturday. The emitted
        // script subtracts 1 (JavaScript turns the quoted digit into a number) and rotates
        // inputWeek so i18nDay starts on the locale's first day. For Monday (2), firstDay is 1 and
        // i18nDay is inputWeek[1..6] followed by inputWeek[0].
        Calendar cal = Calendar.getInstance(Locale.getDefault()); 
        int firstDayOfLocWeek = cal.getFirstDayOfWeek();
        strBuf.append(" var i18nDay = new Array(); var firstDay = \"" + firstDayOfLocWeek + "\"; firstDay = firstDay - 1;");
        strBuf.append(" for (var i = 0; i < 7; i++) { ");
        strBuf.append("\ti18nDay[i] = inputWeek[(firstDay + i) % 7]; }");
                        
        // Seven labels in a fixed order; the trailing notes name each slot, and the last one is
        // the calendar label.
        strBuf.append("var i18nTimeTags = new Array(");
        strBuf.append("\"" +  SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_TIMETAGS_HOUR) + 
                "\","); //hour label
        strBuf.append("\"" +  SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_TIMETAGS_MIN) + 
                "\","); //min label
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_TIMETAGS_SEC) + 
                "\","); //sec label
        strBuf.append("\"" +  SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_TIMETAGS_TODAY) + 
                "\","); //today button
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_TIMETAGS_CANCEL) +
                "\","); //cancel button
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_TIMETAGS_OK) + 
                "\","); //ok button
        strBuf.append("\"" + SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_TIMETAGS_CALENDAR)+"\");\n");
   
        strBuf.append(" var altPrevMonth = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALT_PREVMONTH)+"\";\n");
        strBuf.append(" var altNextMonth = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALT_NEXTMONTH) +"\";\n");
        strBuf.append(" var buttonCancel = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALT_BUTTONCANCEL) +"\";\n");
        strBuf.append(" var buttonOK\t = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALT_BUTTONOK) +"\";\n");
        strBuf.append(" var isoFormat\t = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_DATEFORMAT_ISOFORMAT) +"\";\n");
        strBuf.append(" var euroFormat\t = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_DATEFORMAT_EUROFORMAT) +"\";\n");
        strBuf.append(" var usFormat\t = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_DATEFORMAT_USFORMAT) +"\";\n");
        strBuf.append(" var dateType \t = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_DATETYPE) + "\";\n");
        // The offset from getWeekOffset is written unquoted, so the script receives a number.
        strBuf.append(" var dayofweek = " + getWeekOffset() + "; \n");
        strBuf.append(" var invalid_dateFormat_year = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_DATEFORMAT_YEAR)+ "\";\n");       
        strBuf.append(" var invalid_dateFormat_noMonth = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_DATEFORMAT_NOMONTH)+ "\";\n");
        strBuf.append(" var invalid_month_allowedValues = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_MONTH_ALLOWEDVALUES) +"\";\n");
        strBuf.append(" var invalid_dateFormat_noDay = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_DATEFORMAT_NODAY) +"\";\n");
        strBuf.append(" var invalidDay_allowedValues = \""+SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_INVALIDDAY_ALLOWEDVALUES)+ "\";\n");
        strBuf.append(" var invalid_dateFormat_noYear = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_DATEFORMAT_NOYEAR)+ "\";\n");
        strBuf.append(" var invalid_yearValue_allowedValues = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_YEARVALUE_ALLOWEDVALUES) +"\";\n");
        strBuf.append(" var invalid_month_allowedRangeIs = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_MONTH_ALLOWEDRANGEIS) +"\";\n");
        strBuf.append(" var invalid_dayOfMonth_allowedRangeIs = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_DAYOFMONTH_ALLOWEDRANGEIS)+ "\";\n");
        strBuf.append(" var invalid_timeformat = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_TIMEFORMAT) +"\";\n");
        strBuf.append(" var invalid_hourRange_milHourRange = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_HOURRANGE_MILHOURRANGE)+ "\";\n");
        strBuf.append(" var invalid_militaryNoAmPm = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_MILNOAMPM)+ "\";\n");
        strBuf.append(" var invalid_minuteRange = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_MINUTERANGE) +"\";\n");
        strBuf.append(" var invalid_secondRange = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_SECONDRANGE)+ "\";\n");
        strBuf.append(" var invalid_dateFormat_acceptedFormat = \""+ SpecialCharacterHandler.escapeSingleQuotesForJS(Strings.CALENDAR_ALERT_INVALID_DATEFORMAT_ACCEPTEDFORMAT)+ "\";\n");
        // These two strings are read by key through Strings.getStringInternal instead of through
        // Strings constants.
        strBuf.append(" var default_alert_header = \"" + 
                   Strings.getStringInternal("dialog.title.alert") + "\"; "); 
        strBuf.append(" var display_monthYearFormat = \"" + 
                   Strings.getStringInternal("javascript.calendar.display.monthYearFormat") + "\"; ");
        strBuf.append("</script>\n");
        return strBuf.toString();
    }    

    /**
     * Computes how many days the JVM default locale's week start lies after the US week start,
     * which is Sunday (1). A Monday-first default locale gives 2 - 1 = 1, and a Sunday-first one
     * gives 0. Since Sunday is the lowest Calendar day value, the result ranges from 0 to 6.
     */
    public int getWeekOffset() {

        //create an instance of locale to make Calendar interpret a value for the first day of the week
        Locale loc = new Locale("en", "US");
        Calendar cal1= Calendar.getInstance(loc);
        int firstDayOfWeek = cal1.getFirstDayOfWeek();

        Calendar cal = Calendar.getInstance(Locale.getDefault());
        int firstDayOfLocWeek = cal.getFirstDayOfWeek();

        //offset of the default locale's first week day relative to the US one
        return firstDayOfLocWeek - firstDayOfWeek;
    }
    
}
