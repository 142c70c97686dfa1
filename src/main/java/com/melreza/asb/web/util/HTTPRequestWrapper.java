/*
 * Wraps a servlet request so that getParameter and getParameterValues return values with their
 * escaping undone. Every other request method goes straight to the wrapped request.
 */
package com.melreza.asb.web.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public final class HTTPRequestWrapper extends HttpServletRequestWrapper {

    private HttpServletRequest request;

    public HTTPRequestWrapper(HttpServletRequest request) {
        super(request);
        this.request = request;
    }

    public String getParameter(String param) {
        return unescapeParameter(request.getParameter(param));
    }

    public String[] getParameterValues(String param) {
        String[] parameterValues = request.getParameterValues(param);

        if (parameterValues != null) {
            for (int i = 0; i < parameterValues.length; i++) {
                // Each element is replaced in place by its unescaped form. A null array is
                // returned as null.
                parameterValues[i] = unescapeParameter(parameterValues[i]);
            }
        }

        return parameterValues;
    }

    private String unescapeParameter(String parameter) {
        if (parameter != null) {
            // The first matching check wins, in the order HTML attribute, JavaScript, URL. A value
            // that no check accepts, or null, comes back unchanged.
            if (HTMLEscaper.isAttributeEscaped(parameter)) {
                return HTMLEscaper.unescapeHTMLAttribute(parameter);
            } else if (JSEscaper.isJSEscaped(parameter)) {
                // For example, a\x2fb becomes a/b.
                return JSEscaper.unescapeJS(parameter);
            } else if (URLEscaper.isURLEscaped(parameter)) {
                return URLEscaper.unescapeURL(parameter);
            }
        }
        return parameter;
    }

}
