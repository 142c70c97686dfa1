package com.melreza.asb.web.util;

import com.melreza.acs.security.auth.AuthenticationService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * This class is the LogoffAction
 * </p>
 *
 */

public final class LogoffAction extends BaseAction {

    /**
     * Process the specified HTTP request
     * 
     * @param mapping -
     *            instance of action mapping
     * @param form -
     *            instance of action form which provides info on the selected
     *            item
     * @param request -
     *            servlet request
     * @param response -
     *            servlet response
     * @return ActionForward - address of the page to be redirected to
     * @exception Exception -
     *                An exception in the action handler implementation class.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // All steps share one try block, so a failure at any step skips the later ones. The error
        // is only printed, and the request still ends as a successful logoff.
        try {
            // Get service
            AuthenticationService srv = AuthenticationServiceHelper.getInstance().getAuthenticationService();
            // Do the logoff
            srv.logout();

            // Invalidate HttpSession
            ASBWebUtils.invalidateExistingHttpSession(request, response);

            ASBWebUtils.invalidLTPATokenCookies(request, response);
        } catch (Exception ex) {
            System.out.println("LogoffAction failed: " + ex.getMessage());
            ex.printStackTrace();
        }

        // Do not try to redirect if it is AJAX logoff
        if (AjaxUtils.isAjaxRequest(request)) {
            AjaxUtils.writeTextResult(response, "done");
            return null;
        } else {
            return findSuccess(mapping);
        }
    }
}
