/*
 * Stand-in for the web administration service. The code only obtains it (WebAdminServiceHelper)
 * and calls none of its members, so it has none.
 */
package com.melreza.acs.web;

public interface WebAdminService
{
}
