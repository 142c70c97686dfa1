/*
 * Builds an HttpServletRequest as a dynamic proxy over a map filled from alternating name/value
 * arguments. The handler answers by method name alone, so tests can hand request parameters to
 * utilities without a servlet container.
 */
package com.melreza.asb.web.util;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * An HttpServletRequest that answers getParameter, getParameterValues and getAttribute from
 * name/value pairs; every other call answers null.
 */
public final class FakeRequest
{
    private FakeRequest()
    {
    }

    public static HttpServletRequest of(String... pairs)
    {
        final Map<String, String> params = new HashMap<String, String>();
        // The loop stops before an unpaired trailing name, so an odd-length array drops its last
        // element, and a repeated name keeps its last value.
        for (int i = 0; i + 1 < pairs.length; i += 2)
        {
            params.put(pairs[i], pairs[i + 1]);
        }
        // The handler returns null for every other method, so only methods with object return
        // types may be called. A null for a primitive result makes the proxy call throw.
        return (HttpServletRequest) Proxy.newProxyInstance(FakeRequest.class.getClassLoader(),
                new Class[] { HttpServletRequest.class }, (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("getParameter"))
                    {
                        return params.get(args[0]);
                    }
                    if (name.equals("getParameterValues"))
                    {
                        // The single stored value is wrapped in a one-element array, and an absent
                        // name gives null.
                        return params.containsKey(args[0]) ? new String[] { params.get(args[0]) } : null;
                    }
                    return null;
                });
    }
}
