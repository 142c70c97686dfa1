/*
 * Test HTTP client over HttpURLConnection in which every request goes through send. It adds the
 * stored cookies and extra headers, posts a form body when one is given, records status, Location
 * and body in public fields, and updates the cookie map from Set-Cookie headers. Redirects are not
 * followed, so tests read location and call get themselves; login follows just the one redirect
 * after the form login.
 */
package com.melreza.asb.web.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small HTTP client for the tests that keeps cookies like a browser and follows no redirect by
 * itself.
 */
public class Browser
{
    /**
     * Maps name to value in insertion order; sent as one Cookie header and updated from each
     * response's Set-Cookie headers.
     */
    public final Map<String, String> cookies = new LinkedHashMap<String, String>();
    /**
     * Sent on every request until a test clears them.
     */
    public final Map<String, String> headers = new LinkedHashMap<String, String>();

    /**
     * Overwritten by each request; location is null when the response has no Location header.
     */
    public int status;
    public String location;
    public String body;

    /** GET of a path under the context (or a full URL). */
    public String get(String path) throws Exception
    {
        return send("GET", path, null);
    }

    /** POST of name/value pairs as a form. */
    public String post(String path, String... pairs) throws Exception
    {
        StringBuilder form = new StringBuilder();
        // Pairs run name, value, name, value; an odd last element is ignored because the loop
        // needs i + 1 in range. Both parts are URL-encoded in UTF-8.
        for (int i = 0; i + 1 < pairs.length; i += 2)
        {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pairs[i], "UTF-8"))
                .append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        return send("POST", path, form.toString());
    }

    /** Signs in as the login page does: time zone fields first, then the container's form login. */
    public Browser login(String user, String password) throws Exception
    {
        // Default offsets of 60 and 120 with empty DST change times.
        return login(user, password, "60", "120", "", "");
    }

    public Browser login(String user, String password, String jan, String jun, String change1, String change2)
            throws Exception
    {
        get("/index.jsp");
        get("/loginForm.jsp?jan_gmt_offset=" + jan + "&jun_gmt_offset=" + jun + "&dst_change_1=" + change1
                + "&dst_change_2=" + change2);
        // A 302 or 303 answer to the container's login is followed once, which loads the page the
        // container sends the user to; any other status is left for the test to check.
        post("/j_security_check", "j_username", user, "j_password", password);
        if (status == 302 || status == 303)
        {
            get(location);
        }
        return this;
    }

    private String send(String method, String path, String form) throws Exception
    {
        // A path beginning with http is taken as a full URL, so a Location header value can be
        // passed straight to get.
        URL url = new URL(path.startsWith("http") ? path : WebAppServer.url() + path);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        // Needed so the test sees the 302 and its Location instead of the target page.
        con.setInstanceFollowRedirects(false);
        con.setRequestMethod(method);
        StringBuilder cookie = new StringBuilder();
        for (Map.Entry<String, String> c : cookies.entrySet())
        {
            cookie.append(cookie.length() == 0 ? "" : "; ").append(c.getKey()).append('=').append(c.getValue());
        }
        if (cookie.length() > 0)
        {
            con.setRequestProperty("Cookie", cookie.toString());
        }
        for (Map.Entry<String, String> h : headers.entrySet())
        {
            con.setRequestProperty(h.getKey(), h.getValue());
        }
        if (form != null)
        {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = con.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        status = con.getResponseCode();
        location = con.getHeaderField("Location");
        List<String> setCookies = con.getHeaderFields().get("Set-Cookie");
        if (setCookies != null)
        {
            for (String c : setCookies)
            {
                // Only the name=value part before the first semicolon is kept, and attributes such
                // as path are dropped. A cookie with max-age=0, or with the expiry date checked
                // below, counts as a deletion.
                String pair = c.split(";", 2)[0];
                int eq = pair.indexOf('=');
                String name = pair.substring(0, eq).trim();
                String value = pair.substring(eq + 1).trim();
                if (c.toLowerCase().contains("max-age=0") || c.toLowerCase().contains("expires=thu, 01-jan-1970"))
                {
                    cookies.remove(name);
                }
                else
                {
                    cookies.put(name, value);
                }
            }
        }
        // Error statuses (400 and up) are read from getErrorStream, since getInputStream throws on
        // them. getErrorStream can be null when there is no body, which leaves the body an empty
        // string.
        InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null)
        {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0;)
            {
                bytes.write(buf, 0, n);
            }
            in.close();
        }
        // The body is decoded as UTF-8 whatever charset the response declares.
        body = bytes.toString("UTF-8");
        return body;
    }
}
