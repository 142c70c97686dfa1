package com.melreza.asb.web.util;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Helpers for requests sent by the console's scripts (AJAX).
 */
public class AjaxUtils
{
    /**
     * An AJAX request carries the header ASBWebUtils.ASB_AJAX_HEADER_NAME.
     */
    public static boolean isAjaxRequest(HttpServletRequest request)
    {
        return request.getHeader(ASBWebUtils.ASB_AJAX_HEADER_NAME) != null;
    }

    /**
     * Writes the text as a text/plain response body.
     */
    public static void writeTextResult(HttpServletResponse response, String text) throws IOException
    {
        response.setContentType("text/plain");
        response.getWriter().write(text);
        response.getWriter().flush();
    }
}
