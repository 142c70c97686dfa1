/*
 * Stand-in for the platform's directory user: read from the directory data file, or a search
 * template whose set values may hold '*' wildcards.
 */
package com.melreza.acs.security.directory;

public class User extends DirectoryEntry
{
   public String getPrincipalId()
   {
      return attributes.get( "principalId" );
   }

   public String getFirstName()
   {
      return attributes.get( "firstName" );
   }

   public String getLastName()
   {
      return attributes.get( "lastName" );
   }

   public String getTitle()
   {
      return attributes.get( "title" );
   }

   public String getOfficePhoneNumber()
   {
      return attributes.get( "officePhoneNumber" );
   }

   public String getLocation()
   {
      return attributes.get( "location" );
   }

   public void setPrincipalId( String value )
   {
      attributes.put( "principalId", value );
   }

   public void setFirstName( String value )
   {
      attributes.put( "firstName", value );
   }

   public void setLastName( String value )
   {
      attributes.put( "lastName", value );
   }

   public void setEmailAddress( String value )
   {
      attributes.put( "emailAddress", value );
   }

   public void setLocation( String value )
   {
      attributes.put( "location", value );
   }

   public void setTitle( String value )
   {
      attributes.put( "title", value );
   }

   public void setImName( String value )
   {
      attributes.put( "imName", value );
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

   public void setHomePhoneNumber( String value )
   {
      attributes.put( "homePhoneNumber", value );
   }

   public void setBusinessAddress( String value )
   {
      attributes.put( "businessAddress", value );
   }

   public void setOrganization( String value )
   {
      attributes.put( "organization", value );
   }

   public void setJobTitle( String value )
   {
      attributes.put( "jobTitle", value );
   }
}
