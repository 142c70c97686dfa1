/*
 * Stand-in for the caching service's cache item: the serializable base of objects kept in a
 * session cache.
 */
package com.melreza.acs.caching;

import java.io.Serializable;

public abstract class CacheItem implements Serializable
{
   private static final long serialVersionUID = 1L;
}
