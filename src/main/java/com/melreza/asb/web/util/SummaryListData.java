package com.melreza.asb.web.util;

/**
 * Contains information regarding summary lists.
 *
 */
public class SummaryListData extends LinkData
{
    //==========================================================================
    // Properties
    //==========================================================================

    private static final long serialVersionUID = 1L;

    /** the name of summary list primary tab */
    private String primaryTabName = null;

    /** the name of summary list secondary tab */
    private String secondaryTabName = null;

    /** the display name of summary list secondary tab */
    private String secondaryTabDisplayName = null;

    /**
     * Stored as given, with no validation.
     */
    private String target = null;

    /** the javascript method to be called on close of this tab */
    private String onCloseTab = null;
    
    /** the confirmation text needed on close of this tab */
    private String onCloseTabConfirm = null;

    //==========================================================================
    // Constructor
    //==========================================================================

    /**
     * Constructor (mandatory for JavaBeans)
     */
    public SummaryListData()
    {
        // Every String field starts as "" rather than null. Because these go through overridable
        // setters, a subclass override runs during construction.
        setPrimaryTabName("");
        setSecondaryTabName("");
        setSecondaryTabDisplayName("");
        setTarget("");
        setOnCloseTab("");
        setOnCloseTabConfirm("");
    }

    /**
     * Constructor
     * @param primaryTabName
     * @param secondaryTabName
     * @param secondaryTabDisplayName
     * @param target
     * @param name
     * @param displayName 
     * @param url the url
     * @param description
     * @param helpTopicId
     * @param onCloseTab
     * @param onCloseTabConfirm
     */
    public SummaryListData(String primaryTabName,
                           String secondaryTabName,
                           String secondaryTabDisplayName,
                           String target,
                           String name, 
                           String displayName,
                           String url, 
                           String description,
                           String helpTopicId,
                           String onCloseTab,
                           String onCloseTabConfirm)
    {
        // The link fields go to LinkData before the setters run.
        super(name, displayName, url, description, helpTopicId );
        // Unlike the no-arg constructor, null arguments stay null; nothing substitutes "".
        setPrimaryTabName(primaryTabName);
        setSecondaryTabName(secondaryTabName);
        setSecondaryTabDisplayName(secondaryTabDisplayName);
        setTarget(target);
        setOnCloseTab(onCloseTab);
        setOnCloseTabConfirm(onCloseTabConfirm);
    }

    //==========================================================================
    // Accessor Methods for properties
    //==========================================================================

    /**
     * Get the primary tab name
     * @return primaryTabName
     */
    public String getPrimaryTabName()
    {
        return primaryTabName;
    }

    /**
     * Set the primary tab name
     * @param primaryTabName primary tab name
     */
    public void setPrimaryTabName(String primaryTabName)
    {
        this.primaryTabName = primaryTabName;
    }

    /**
     * Get the secondary tab name
     * @return secondaryTabName
     */
    public String getSecondaryTabName()
    {
        return secondaryTabName;
    }

    /**
     * Set the secondary tab name
     * @param secondaryTabName secondary tab name
     */
    public void setSecondaryTabName(String secondaryTabName)
    {
        this.secondaryTabName = secondaryTabName;
    }

    /**
     * Get the secondary tab display name
     * @return secondaryTabDisplayName
     */
    public String getSecondaryTabDisplayName()
    {
        return secondaryTabDisplayName;
    }

    /**
     * Set the secondary tab display name
     * @param secondaryTabDisplayName secondary tab display name
     */
    public void setSecondaryTabDisplayName(String secondaryTabDisplayName)
    {
        this.secondaryTabDisplayName = secondaryTabDisplayName;
    }

    /**
     * @return Returns the target.
     */
    public String getTarget()
    {
        return target;
    }

    /**
     * @param target The target to set.
     */
    public void setTarget(String target)
    {
        this.target = target;
    }

    /**
     * @return Returns the onCloseTab.
     */
    public String getOnCloseTab() {
        // Unlike SimpleSearchData, there is no null-to-"" substitution; whatever was set is
        // returned, including null.
        return onCloseTab;
    }

    /**
     * @param onCloseTab The onCloseTab to set.
     */
    public void setOnCloseTab(String onCloseTab) {
        this.onCloseTab = onCloseTab;
    }

    /**
     * @return Returns the onCloseTabConfirm.
     */
    public String getOnCloseTabConfirm() {
        return onCloseTabConfirm;
    }

    /**
     * @param onCloseTabConfirm The onCloseTabConfirm to set.
     */
    public void setOnCloseTabConfirm(String onCloseTabConfirm) {
        this.onCloseTabConfirm = onCloseTabConfirm;
    }
}
