package com.melreza.asb.web.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * This is the interface that custom applications need to implement if users defined
 * summary pages require custom data.
 * </p>
 *
 */

public interface IDataProvider {
    /**
     * Called by the summary user page to get data to be displayed on its custom fields.
     * 
     * @param request -  servlet request
     * @param response - servlet response
     * @return String - the data associated with a summary custom value.  Should not return
     * null
     * @exception Exception - An exception in the target implementation class.
     */
    public abstract String provideData(HttpServletRequest request, HttpServletResponse response) throws Exception;
}
