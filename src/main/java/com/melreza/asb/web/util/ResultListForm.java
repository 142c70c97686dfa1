package com.melreza.asb.web.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * ResultList form.
 *
 */
public class ResultListForm extends ItemListForm {

    private static final long serialVersionUID = 1L;
    
    //==========================================================================
    // Properties
    //==========================================================================

    /**
     * The query key id
     */
    private String queryKeyId = null;

    /**
     * Context name for breadcrumb trails
     */
    private String contextName = "";

    //==========================================================================
    // Accessor Methods for properties ==============================================
    //==========================================================================

    /**
     * @return queryKeyId
     */
    public String getQueryKeyId() {
        return queryKeyId;
    }

    /**
     * @param queryKeyId
     */
    public void setQueryKeyId(String queryKeyId) {
        this.queryKeyId = queryKeyId;
    }


    /**
     * Get the context name to be used for breadcrumb trail
     * @return contextName
     */
    public String getContextName() {
        return contextName;
    }

    /**
     * Set the contextName object to be used for breadcrumb trail
     * @param newContext the context name
     */
    public void setContextName(String newContext) {
        contextName = newContext;
    }

    //==========================================================================
    // Initialization
    //==========================================================================

    /**
     * Reset
     * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping,javax.servlet.http.HttpServletRequest)
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

        // Restores the declared defaults before the superclass reset: a null key id, and an empty,
        // not null, context name. A form reused across requests therefore carries no stale values.
        queryKeyId = null;

        contextName = "";

        super.reset(mapping, request);
    }
}
