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
        // A failing logout is only printed; the HTTP session and the cookies are cleared in any
        // case, so the user is signed off.
        try {
            // Get service
            AuthenticationService srv = AuthenticationServiceHelper.getInstance().getAuthenticationService();
            // Do the logoff
            srv.logout();
        } catch (Exception ex) {
            System.out.println("LogoffAction failed: " + ex.getMessage());
            ex.printStackTrace();
        }

        // Invalidate HttpSession
        ASBWebUtils.invalidateExistingHttpSession(request, response);

        ASBWebUtils.invalidLTPATokenCookies(request, response);

        // Do not try to redirect if it is AJAX logoff
        if (AjaxUtils.isAjaxRequest(request)) {
            AjaxUtils.writeTextResult(response, "done");
            return null;
        } else {
            return findSuccess(mapping);
        }
    }
}
