/*
 * Stand-in for the platform's directory group: read from the directory data file, or a search
 * template whose set values may hold '*' wildcards.
 */
package com.melreza.acs.security.directory;

public class Group extends DirectoryEntry
{
   public String getPrincipalId()
   {
      return attributes.get( "principalId" );
   }

   public String getName()
   {
      return attributes.get( "name" );
   }

   public String getOrganization()
   {
      return attributes.get( "organization" );
   }

   public String getLocation()
   {
      return attributes.get( "location" );
   }

   public void setPrincipalId( String value )
   {
      attributes.put( "principalId", value );
   }

   public void setName( String value )
   {
      attributes.put( "name", value );
   }

   public void setEmailAddress( String value )
   {
      attributes.put( "emailAddress", value );
   }

   public void setLocation( String value )
   {
      attributes.put( "location", value );
   }

   public void setOrganization( String value )
   {
      attributes.put( "organization", value );
   }

   public void setBusinessAddress( String value )
   {
      attributes.put( "businessAddress", value );
   }

   public void setOfficePhoneNumber( String value )
   {
      attributes.put( "officePhoneNumber", value );
   }

   public void setCellPhoneNumber( String value )
   {
      attributes.put( "cellPhoneNumber", value );
   }

   public void setPagerNumber( String value )
   {
      attributes.put( "pagerNumber", value );
   }

   public void setFaxNumber( String value )
   {
      attributes.put( "faxNumber", value );
   }

   public void setWebAddress( String value )
   {
      attributes.put( "webAddress", value );
   }

   public void setGroupType( String value )
   {
      attributes.put( "groupType", value );
   }
}
