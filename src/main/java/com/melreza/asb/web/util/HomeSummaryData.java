package com.melreza.asb.web.util;

import java.io.Serializable;

/**
 * <p>
 * This object bundles ths summary list and summary edit pages
 * </p>
 *
 */

public class HomeSummaryData implements Serializable {
    private static final long serialVersionUID = 1L;

    private LinkData summaryPages[];
    private LinkData summaryList[];

    /**
     * Default constructor for the HomeSummaryData bean
     */
    public HomeSummaryData() {
        // Both arrays start null, so readers must check for null before iterating.
        summaryPages = null;
        summaryList = null;

    }

    /**
     * Creates a HomeSummaryData object with the specified summary list and
     * summary pages
     */
    public HomeSummaryData(
            LinkData data[],
            LinkData pages[]) {
        // The first argument becomes the summary list and the second the summary pages, which is
        // the reverse of the field order.
        summaryList = data;
        summaryPages = pages;
    }

    /**
     * Returns the summary list
     * 
     * @return LinkData[] the summary list
     */
    public LinkData[] getSummaryList() {
        return summaryList;
    }

    /**
     * Returns the summary pages
     * 
     * @return LinkData[] the summary pages
     */
    public LinkData[] getSummaryPages() {
        return summaryPages;
    }

    /**
     * Sets the summary list
     */
    public void setSummaryList(LinkData value[]) {
        summaryList = value;
    }

    /**
     * Sets the summary pages
     */
    public void setSummaryPages(LinkData value[]) {
        summaryPages = value;
    }
}
