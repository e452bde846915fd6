/*
 * Puts a zzg over a local Binder that plays the remote service and checks the id string, true from
 * O() and m(true), and that asBinder() hands back that same binder.
 */
package com.google.android.gms.internal.ads_identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class zzgTest {
    /**
     * The interface token every incoming transaction must start with; enforceInterface throws when
     * the token a caller wrote differs.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /**
     * The remote side: code 1 gives the id, 2 echoes the flag it was sent, 6 answers true.
     */
    private static final Binder SERVICE = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Reading the token first leaves the parcel at the arguments, so the readInt for code
            // 2 gets the sent value and not part of the header.
            data.enforceInterface(DESCRIPTOR);
            // The success header goes in before any payload, so a reader that checks for an
            // exception first finds none and then reads the result.
            reply.writeNoException();
            if (code == 1) {
                reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
            } else {
                // Code 2 returns the int it received, and every code other than 1 and 2 answers 1.
                reply.writeInt(code == 2 ? data.readInt() : 1);
            }
            // Returning true marks every code as handled; false would tell the caller the code is
            // unknown.
            return true;
        }
    };

    @Test
    public void readsTheIdAndTheFlagsThroughTheBinder() throws Exception {
        zzg proxy = new zzg(SERVICE);
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", proxy.getId());
        assertTrue(proxy.O());
        assertTrue(proxy.m(true));
        assertEquals(SERVICE, proxy.asBinder());
    }
}
