/*
 * Stand-in for the platform's description of the client that opens a session; the stand-in
 * registry keeps it with the session.
 */
package com.melreza.asb.util.security;

import com.melreza.asb.util.service.Language;

import java.util.Locale;
import java.util.TimeZone;

public final class SessionInfo
{
   private final String clientName;
   private final String clientHost;
   private final ClientType clientType;
   private final ClientId clientId;
   private final boolean trustedClient;
   private final boolean systemUser;
   private Language clientLanguage;
   private Locale clientLocale;
   private TimeZone clientTimeZone;

   public SessionInfo( String clientName, String clientHost, ClientType clientType, ClientId clientId,
      boolean trustedClient, boolean systemUser )
   {
      this.clientName = clientName;
      this.clientHost = clientHost;
      this.clientType = clientType;
      this.clientId = clientId;
      this.trustedClient = trustedClient;
      this.systemUser = systemUser;
   }

   public void setClientLanguage( Language clientLanguage )
   {
      this.clientLanguage = clientLanguage;
   }

   public void setClientLocale( Locale clientLocale )
   {
      this.clientLocale = clientLocale;
   }

   public void setClientTimeZone( TimeZone clientTimeZone )
   {
      this.clientTimeZone = clientTimeZone;
   }
}
