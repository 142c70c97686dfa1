package com.melreza.asb.web.util;

/**
 * Contains information regarding the search tab.
 *
 */
public class SearchTabData extends LinkData
{

    private static final long serialVersionUID = 1L;
    
    //==========================================================================
    // Properties
    //==========================================================================

    private SimpleSearchData simpleSearchData = null;
    private AdvancedSearchData advancedSearchData = null;
    
    //==========================================================================
    // Constructors
    //==========================================================================

    /**
     * Constructor
     */
    public SearchTabData()
    {
        // LinkData's no-arg constructor runs implicitly first. These assignments repeat the field
        // initializers, leaving both search objects null.
        this.simpleSearchData = null;
        this.advancedSearchData = null;
    }
    
    /**
     * Constructor
     * @param name the tab name
     * @param displayName the tab display name
     * @param url the link url
     * @param description the tab description
     * @param helpTopicId the tab help topic id
     * @param simpleSearchData the simple search data for this link
     * @param advancedSearchData the advanced search data for this link
     */
    public SearchTabData(String name, 
                            String displayName,
                            String url, 
                            String description,
                            String helpTopicId,
                            SimpleSearchData simpleSearchData,
                            AdvancedSearchData advancedSearchData)
    {
        // The link fields go to LinkData. The two search objects are kept by reference, and either
        // may be null.
        super(name, displayName, url, description, helpTopicId );
        this.simpleSearchData = simpleSearchData; 
        this.advancedSearchData = advancedSearchData;
    }
    
    //==========================================================================
    // Accessor Methods for properties
    //==========================================================================

    /**
     * Get the simple search data
     * @return simpleSearchData
     */
    public SimpleSearchData getSimpleSearchData()
    {
        // May be null when built with the no-arg constructor or given null.
        return this.simpleSearchData;
    }
    
    /**
     * Set the simple search data
     * @param SimpleSearchData
     */
    public void setSimpleSearchData(SimpleSearchData simpleSearchData)
    {
        this.simpleSearchData = simpleSearchData;
    }

    /**
     * Get the advanced search data
     * @return advancedSearchData
     */
    public AdvancedSearchData getAdvancedSearchData()
    {
        return advancedSearchData;
    }

    /**
     * Set the advanced search data
     * @param AdvancedSearchData
     */
    public void setAdvancedSearchData(AdvancedSearchData advancedSearchData)
    {
        this.advancedSearchData = advancedSearchData;
    }


}
