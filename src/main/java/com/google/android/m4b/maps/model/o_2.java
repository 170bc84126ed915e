package com.google.android.m4b.maps.model;

import android.os.RemoteException;

/**
 * Wraps a {@link RemoteException} as an unchecked exception.
 */
public final class o_2 extends RuntimeException {

    /**
     * Creates a new runtime exception with the specified cause.
     *
     * @param cause the remote exception
     */
    public o_2(RemoteException cause) {
        // getCause() returns the wrapped RemoteException, so callers can still inspect it.
        super(cause);
    }

}
