package com.melreza.asb.web.util;

import com.melreza.asb.util.common.SOAException;

/** 
 * A <b>ASBWebException</b> is derived from <b>SOAException</b>.
 */
public class ASBWebException extends SOAException {
    /**
     * This fixed version id keeps the serialized form compatible across recompiles, as long as the
     * id itself is not changed.
     */
    private static final long serialVersionUID = 1L;

    /** 
     * Constructs an <b>ASBWebException</b> with the specified
     * message.
     * 
     * @param msg an <b>String</b> value
     */
    public ASBWebException(String msg) {
        super(msg);
    }

    /** 
     * Constructs an <b>ASBWebException</b> from the specified
     * message and chained exception.
     * 
     * @param msg an <b>String</b> value
     * @param t a <b>Throwable</b> value
     */
    public ASBWebException(String msg, Throwable t) {
        super(msg, t);
    }

    /** 
     * Constructs an <b>ASBWebException</b> from the
     * specified chained exception.
     * 
     * @param t a <b>Throwable</b> value
     */
    public ASBWebException(Throwable t) {
        super(t);
    }
}
