/*
 * Declares three binder calls, each able to throw RemoteException: two return a boolean, getId a
 * string.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    boolean O() throws RemoteException;

    String getId() throws RemoteException;

    boolean m(boolean enabled) throws RemoteException;
}
