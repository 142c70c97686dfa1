/*
 * Plain JavaBean of five link strings, filled through the full constructor or the setters.
 * CustomTabData and TaskData extend it with further fields, so this class and its subclasses share
 * its Serializable contract.
 */
package com.melreza.asb.web.util;

import java.io.Serializable;

/**
 * Contains information regarding a link: its name, display name, url,
 * description and help topic.
 */
public class LinkData implements Serializable
{
    /**
     * Kept fixed so that serialized instances of this class and its subclasses stay readable after
     * a recompile that makes only compatible changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field starts as null, so the no-argument constructor leaves all five null and each
     * getter returns null until its setter is called.
     */
    private String name = null;
    private String displayName = null;
    private String url = null;
    private String description = null;
    private String helpTopicId = null;

    /**
     * Constructor (mandatory for JavaBeans)
     */
    public LinkData()
    {
    }

    /**
     * Constructor
     * @param name
     * @param displayName
     * @param url the url
     * @param description
     * @param helpTopicId
     */
    public LinkData(String name,
                    String displayName,
                    String url,
                    String description,
                    String helpTopicId)
    {
        // Values are stored as given, with no null checks or trimming.
        this.name = name;
        this.displayName = displayName;
        this.url = url;
        this.description = description;
        this.helpTopicId = helpTopicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHelpTopicId() {
        return helpTopicId;
    }

    public void setHelpTopicId(String helpTopicId) {
        this.helpTopicId = helpTopicId;
    }
}
