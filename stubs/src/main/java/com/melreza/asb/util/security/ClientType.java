/*
 * Stand-in for the platform's kind of client that opens a session.
 */
package com.melreza.asb.util.security;

public enum ClientType
{
   WEB
}
