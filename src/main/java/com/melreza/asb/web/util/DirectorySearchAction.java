package com.melreza.asb.web.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The search dialog (/Search.do) that the directorySearch tag opens: by <code>type</code>
 * (<code>group</code>, otherwise users) it stores the criteria posted from its page with
 * <code>action=Search</code> and puts the searchable attributes in the request.
 */
public class DirectorySearchAction extends DirectorySearch
{
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        boolean group = "group".equals(request.getParameter("type"));
        if (SEARCH_ACTION.equals(request.getParameter("action")))
        {
            if (group)
            {
                groupSearch(request, request.getParameterValues("roleId"), true);
            }
            else
            {
                userSearch(request, request.getParameterValues("roleId"), true);
            }
        }
        if (group)
        {
            getSearchableInfo(request, DIALOG_GROUP_SEARCHABLE, GROUP_SEARCHABLE);
        }
        else
        {
            getSearchableInfo(request, DIALOG_USER_SEARCHABLE, USER_SEARCHABLE);
        }
        return findSuccess(mapping);
    }
}
