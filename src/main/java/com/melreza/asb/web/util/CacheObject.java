/*
 * Wraps one object, fixed at construction and only read afterwards, in a Serializable holder.
 */
package com.melreza.asb.web.util;

import java.io.Serializable;

/**
 * Holds one object for the session cache.
 */
public class CacheObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Object object;

    public CacheObject(Object object)
    {
        this.object = object;
    }

    public Object getObject()
    {
        return object;
    }
}
