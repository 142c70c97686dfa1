package com.melreza.asb.web.util.tags;

import com.melreza.acs.security.directory.DirectoryService;
import com.melreza.acs.security.directory.DirectoryServiceFactory;
import com.melreza.acs.security.directory.Role;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Includes its body only when the request's remote user passes the role test named by type, using
 * roles from the directory service.
 */
public final class RoleBasedLogicTag extends TagSupport
{

  private static final long   serialVersionUID       = 1;

  /** Role List as seen on JSP
   */
  private String[] roleList            = null;

  private String type                  = null;

  private String currentUser           = null;

  /** Set when a directory lookup of the current test fails. */
  private boolean lookupFailed         = false;

  public RoleBasedLogicTag()
  {
    super();
  }

  public String[] getRoleList()
  {
    return roleList;
  }

  public void setRoleList(String[] roleList)
  {
    this.roleList = roleList;
  }

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public int doStartTag() throws JspException
  {
    HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

    currentUser = request.getRemoteUser();
    lookupFailed = false;
    // type is matched case-sensitively against four names; any other value skips the body. The
    // NONE and NOT_ALL variants are the negations of the ANY and ALL checks, and each check
    // queries the directory afresh. A failed lookup answers no test, so it skips the body too.
    if (((type.equals("HAS_ANY_ROLES") && hasAnyRole())
        || (type.equals("HAS_NONE_ROLES") && (!hasAnyRole()))
        || (type.equals("HAS_ALL_ROLES") && hasAllRoles())
        || (type.equals("HAS_NOT_ALL_ROLES") && (!hasAllRoles()))) && !lookupFailed)
    {
      return EVAL_BODY_INCLUDE;
    }
    else
    {
      return SKIP_BODY;
    }
  }

  public int doEndTag() throws JspException
  {
    return EVAL_PAGE;
  }

  /**
   * check user role for each role in the role list to see if user has any of these roles
   *
   * @return (boolean) a boolean value, true if user has any role else false
   */
  public boolean hasAnyRole()
  {
    // An exception is printed, noted in lookupFailed, and the method returns whatever was found
    // before it.
    boolean flag = false;

    try
    {
      DirectoryService directoryService = getDirectoryService();    
      Role[] role = directoryService.getUserRoles(currentUser);

      if (roleList != null && roleList.length > 0)
      {

        for (int i = 0; i < roleList.length; i++)
        {

          if (role != null && role.length > 0)
          {

            for (int j = 0; j < role.length; j++)
            {

              if (roleList[i].equals(role[j].getRoleId()))
              {
                flag = true;
                // Leaves only the inner loop; the outer loop continues, but the flag stays true
                // once set.
                break;
              }
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      lookupFailed = true;
    }

    return flag;
  }

  /**
   * check user role for each role in the role list to see if user has all of these roles
   *
   * @return (boolean) a boolean value, true if user has all roles else false
   */
  public boolean hasAllRoles()
  {
    boolean flag = false;
    // Grows once for every pair of a listed role and a user role with equal ids.
    int count = 0;

    try
    {
      DirectoryService directoryService = getDirectoryService();
      Role[] role = directoryService.getUserRoles(currentUser);

      if (roleList != null && roleList.length > 0)
      {

        for (int i = 0; i < roleList.length; i++)
        {

          if (role != null && role.length > 0)
          {

            for (int j = 0; j < role.length; j++)
            {

              if (roleList[i].equals(role[j].getRoleId()))
              {
                count++;
              }

            }

          }
        }
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
      lookupFailed = true;
    }

    // Compares matches with the list length. For example, a list of two roles where the user holds
    // both gives 2 == 2, which is true. An empty list gives 0 == 0, which is also true.
    if (count == roleList.length ) {
        flag = true;
    }
    return flag;
  }
  
  public static DirectoryService getDirectoryService()
  {
      DirectoryServiceFactory directoryServiceFactory = null;
        
      try {
    	  directoryServiceFactory = new DirectoryServiceFactory();
      } catch (Exception e) {
       e.printStackTrace();
      }
      return directoryServiceFactory.getImplementation();
  }


}
