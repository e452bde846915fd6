/*
 * Stand-in for the ad service's parcel helpers (stubs/), which zzg uses: a boolean as an int.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

public class zzc {
    public static boolean a(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static void a(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
