/*
 * Implements zze over a binder, giving the superclass the IAdvertisingIdService interface name.
 * Each method calls the inherited a with a fixed number (1 for getId, 6 for O, 2 for m) and
 * recycles the parcel it gets back once its answer has been read. getId reads a string from that
 * parcel, the other two pass it to zzc.a. m first hands its flag to zzc.a along with the parcel
 * from a().
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
    zzg(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean O() throws RemoteException {
        Parcel parcel = a(6, a());
        boolean result = zzc.a(parcel);
        parcel.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel parcel = a(1, a());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final boolean m(boolean enabled) throws RemoteException {
        Parcel parcel = a();
        zzc.a(parcel, enabled);
        parcel = a(2, parcel);
        boolean result = zzc.a(parcel);
        parcel.recycle();
        return result;
    }
}
