/*
 * Stand-in for the platform's directory service: users, groups and roles with their memberships,
 * read once from the data file directory.properties. A user's roles are the user's own roles and
 * the roles of the user's groups. Searches return entries in data-file order.
 */
package com.melreza.acs.security.directory;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class DirectoryService
{
   private static final Properties DATA = new Properties();
   private static final Map<String, Role> ROLES = new LinkedHashMap<String, Role>();
   private static final Map<String, User> USERS = new LinkedHashMap<String, User>();
   private static final Map<String, Group> GROUPS = new LinkedHashMap<String, Group>();
   /** Role ids by user id and by group id. */
   private static final Map<String, List<String>> USER_ROLES = new LinkedHashMap<String, List<String>>();
   private static final Map<String, List<String>> GROUP_ROLES = new LinkedHashMap<String, List<String>>();

   static
   {
      try ( InputStream in = DirectoryService.class.getResourceAsStream( "/directory.properties" ) )
      {
         if ( in != null )
         {
            DATA.load( in );
         }
      }
      catch ( IOException e )
      {
         // no data file: an empty directory
      }
      for ( String id : list( "roles" ) )
      {
         ROLES.put( id, new Role( id, DATA.getProperty( "role." + id + ".name", id ) ) );
      }
      for ( String id : list( "users" ) )
      {
         USERS.put( id, load( new User(), "user." + id ) );
         USER_ROLES.put( id, new ArrayList<String>( list( "user." + id + ".roles" ) ) );
      }
      for ( String id : list( "groups" ) )
      {
         GROUPS.put( id, load( new Group(), "group." + id ) );
         GROUP_ROLES.put( id, list( "group." + id + ".roles" ) );
         for ( String member : list( "group." + id + ".members" ) )
         {
            if ( USER_ROLES.containsKey( member ) )
            {
               USER_ROLES.get( member ).addAll( GROUP_ROLES.get( id ) );
            }
         }
      }
   }

   DirectoryService()
   {
   }

   /** Users matching the template that hold any of the role ids (any user when none), at most max. */
   public User[] findUsers( User template, String[] roleIds, int max )
   {
      List<User> found = new ArrayList<User>();
      for ( Map.Entry<String, User> user : USERS.entrySet() )
      {
         if ( found.size() < max && user.getValue().matches( template )
            && holdsAny( USER_ROLES.get( user.getKey() ), roleIds ) )
         {
            found.add( user.getValue() );
         }
      }
      return found.toArray( new User[found.size()] );
   }

   /** Groups matching the template that hold any of the role ids (any group when none), at most max. */
   public Group[] findGroups( Group template, String[] roleIds, int max )
   {
      List<Group> found = new ArrayList<Group>();
      for ( Map.Entry<String, Group> group : GROUPS.entrySet() )
      {
         if ( found.size() < max && group.getValue().matches( template )
            && holdsAny( GROUP_ROLES.get( group.getKey() ), roleIds ) )
         {
            found.add( group.getValue() );
         }
      }
      return found.toArray( new Group[found.size()] );
   }

   public User[] findUsersByName( String firstName, String lastName ) throws RemoteException
   {
      User template = new User();
      template.setFirstName( firstName );
      template.setLastName( lastName );
      return findUsers( template, null, Integer.MAX_VALUE );
   }

   public Group[] findGroupsByName( String name ) throws RemoteException
   {
      Group template = new Group();
      template.setName( name );
      return findGroups( template, null, Integer.MAX_VALUE );
   }

   /** Roles whose name matches the pattern. */
   public Role[] findRolesByName( String name )
   {
      List<Role> found = new ArrayList<Role>();
      for ( Role role : ROLES.values() )
      {
         if ( DirectoryEntry.matches( name, role.getName() ) )
         {
            found.add( role );
         }
      }
      return found.toArray( new Role[found.size()] );
   }

   /** The user's roles in the order of the role list; none for an unknown user. */
   public Role[] getUserRoles( String userId )
   {
      List<Role> found = new ArrayList<Role>();
      List<String> held = userId == null ? null : USER_ROLES.get( userId );
      for ( Role role : ROLES.values() )
      {
         if ( held != null && held.contains( role.getRoleId() ) )
         {
            found.add( role );
         }
      }
      return found.toArray( new Role[found.size()] );
   }

   private static boolean holdsAny( List<String> held, String[] roleIds )
   {
      if ( roleIds == null || roleIds.length == 0 )
      {
         return true;
      }
      for ( String roleId : roleIds )
      {
         if ( held.contains( roleId ) )
         {
            return true;
         }
      }
      return false;
   }

   /** The entry's attributes are the properties under the prefix, except its lists. */
   private static <T extends DirectoryEntry> T load( T entry, String prefix )
   {
      entry.attributes.put( "principalId", prefix.substring( prefix.indexOf( '.' ) + 1 ) );
      for ( String key : DATA.stringPropertyNames() )
      {
         String attribute = key.startsWith( prefix + "." ) ? key.substring( prefix.length() + 1 ) : "";
         if ( attribute.length() > 0 && !attribute.equals( "roles" ) && !attribute.equals( "members" ) )
         {
            entry.attributes.put( attribute, DATA.getProperty( key ) );
         }
      }
      return entry;
   }

   /** A comma-separated list; empty when the key is missing. */
   static List<String> list( String key )
   {
      String value = DATA.getProperty( key, "" ).trim();
      return value.length() == 0 ? new ArrayList<String>() : Arrays.asList( value.split( "\\s*,\\s*" ) );
   }
}
