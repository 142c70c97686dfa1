/*
 * Struts exception handler that splits exceptions in two. Repository lock exceptions are flagged
 * in the session, logged, and sent by the base handler to the forward configured for the
 * exception. Any other exception is stored in the session and rethrown wrapped in a
 * ServletException, so the base forward is not used.
 */
package com.melreza.asb.web.util;

import com.melreza.asb.util.common.ExceptionHelper;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.web.util.resources.Strings;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ExceptionHandler;
import org.apache.struts.config.ExceptionConfig;

/**
 * <p>
 * Extension to support Deadlock Exception to be mapped to a channel specified
 * in the struts-config.xml
 * </p>
 *
 */
public class RemoteExceptionHandler extends ExceptionHandler {
    /**
     * Static, so one logger created at class load serves every instance.
     */
    public static LogHelper log = WebLogHelper.newLogHelper();

    @Override
    public ActionForward execute(
            Exception ex,
            ExceptionConfig ae,
            ActionMapping mapping,
            ActionForm formInstance,
            HttpServletRequest request,
            HttpServletResponse response)
            throws ServletException {
        // getSession creates a session when the request has none, so both branches always have one
        // to write to.
        if (ExceptionHelper.isRepositoryLockException(ex)) {
            // There is a deadlock
            request.getSession().setAttribute("DEADLOCK", "true");
            // Log it
            log.error(Strings.E_DEADLOCK_EXCEPTION, ex);

            // Forward as configured for this exception
            return super.execute(ex, ae, mapping, formInstance, request, response);
        } else {
            request.getSession().setAttribute("EXCEPTION_TRACE_KEY", ex);
            throw new ServletException(ex);
        }
    }

}
