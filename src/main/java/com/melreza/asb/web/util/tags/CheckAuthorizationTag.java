package com.melreza.asb.web.util.tags;

import com.melreza.acs.security.directory.DirectoryService;
import com.melreza.acs.security.directory.DirectoryServiceFactory;
import com.melreza.acs.security.directory.Role;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.config.ModuleConfig;

/**
 * Checks the remote user's roles against a comma-separated list at the end of the tag. If none
 * match, it forwards to an error page.
 */
public final class CheckAuthorizationTag extends TagSupport
{
    private static final long serialVersionUID = 1L;

    /**
     * This default page is relative to the Struts module prefix.
     */
    private static String ERROR_PAGE = "/errors/403error.jsp";
    
    private String accessRoles;
    private String page = ERROR_PAGE;

    public void setAccessRoles(String accessRoles)
    {
        this.accessRoles = accessRoles;
    }

    public void setPage(String page)
    {
        this.page = page;
    }

    public int doStartTag() throws JspException
    {
        return (SKIP_BODY);
    }

    /**
     * A null or empty accessRoles, null roles, no match, or any exception during lookup all lead
     * to the forward below.
     */
    public int doEndTag() throws JspException
    {
        // user's array of roles
        Role[] roles = null;
        
        // get user's name from page context
        String username = (((HttpServletRequest)pageContext.getRequest()).getRemoteUser());
        
        try
        {
            
            // get directory service
            DirectoryServiceFactory factory = new DirectoryServiceFactory();
            DirectoryService entryPoint = factory.getImplementation();
            
            // get array of user roles
            roles = entryPoint.getUserRoles(username);
            
            // if the user has the necessary role, continue with the rest of the page
            if (accessRoles != null && !accessRoles.equals("") && roles != null)
            {
                if (hasRole(roles))
                {
                    return EVAL_PAGE;
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Failed to get user roles for user " + username);
            // ignore exception and forward user to error page
        }
        
        // forward user to error page if user doesn't have necessary role
        ModuleConfig config = (ModuleConfig) this.pageContext.getServletContext().getAttribute("org.apache.struts.action.MODULE"); 
        try
        {
            pageContext.forward(config.getPrefix()+page);
            // The rest of the page is not evaluated after the forward.
            return SKIP_PAGE;
        }
        catch (ServletException e)
        {
            throw new JspException(e.toString());
        }
        catch (IOException e)
        {
            throw new JspException(e.toString());
        }
    }
    
    private boolean hasRole(Role[] roles)
    {
        boolean result = false;
        // for n roles required (comma separated) and n roles user has, 
        // check if role matched. If user has one needed role, return true
        String[] allowedRoles = accessRoles.split("\\s*,\\s*");
        for (int j=0; j<allowedRoles.length; j++)
        {
            if (allowedRoles[j].equalsIgnoreCase("all"))
            {
                return result = true;
            }
            else
            {
                for (int k=0; k<roles.length; k++)
                {
                    if (allowedRoles[j].equals(roles[k].getRoleId()))
                    {
                        return result=true;
                    }
                }
            }
        }
        // return whether user has the needed role
        return result;
    }
}
