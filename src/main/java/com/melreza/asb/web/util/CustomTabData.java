package com.melreza.asb.web.util;

/**
 * Contains information regarding a custom tab: a tab link with the url of its content.
 */
public class CustomTabData extends LinkData
{
    private static final long serialVersionUID = 1L;

    /** the url of the tab's content */
    private String contentUrl = null;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
