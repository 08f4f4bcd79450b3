/*
 * Carries a Zone across an Android Parcel. write emits an identity key followed by the Zone's
 * eighteen values in a fixed order, and read consumes them in that same order to rebuild a Zone
 * through its setters. Both methods take an IdentityCollection that lasts for one top-level write
 * or read, so a Zone already handled in that operation travels as its key alone. Android rebuilds
 * the wrapper through CREATOR, which starts a fresh collection, and getParcel hands back the
 * wrapped Zone.
 */
package com.lib.selnenia.push_notification.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Zone$$Parcelable
        implements Parcelable, ParcelWrapper<Zone> {


    /**
     * The wrapped instance. The constructor sets it, writeToParcel serialises it and getParcel
     * returns it.
     */
    private Zone zone;


    public static final Parcelable.Creator<Zone$$Parcelable> CREATOR = new Parcelable.Creator<Zone$$Parcelable>() {


        @Override
        public Zone$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per parcel means keys only refer to objects met earlier in
            // this same read.
            return new Zone$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Zone$$Parcelable[] newArray(int size) {
            return new Zone$$Parcelable[size];
        }
    };


    public Zone$$Parcelable(Zone zone) {
        this.zone = zone;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Uses a fresh collection, matching the one createFromParcel starts on the reading side.
        write(zone, parcel, flags, new IdentityCollection());
    }


    public static void write(Zone zone, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey gives -1 for an object not yet stored in this collection. Any other value means
        // this exact instance was written before, so only its key is emitted and the reader
        // returns the object it already built.
        int key = identityCollection.getKey(zone);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        // put stores the Zone and returns its new key. The key goes out ahead of the values so
        // read can register the object under it.
        parcel.writeInt(identityCollection.put(zone));

        // Parcel carries no field names, so this order must match read line for line. For example,
        // swapping the UserAgent and LanguageTag writes would swap those two values on arrival.
        // getIdentity turns a null identity into "", so a null Identity arrives as an empty
        // string.
        parcel.writeDouble(zone.getLatitude());
        parcel.writeString(zone.getUserAgent());
        parcel.writeString(zone.getLanguageTag());
        parcel.writeString(zone.getLanguageCode());
        parcel.writeString(zone.getAppGuid());
        parcel.writeString(zone.getDeviceID());
        parcel.writeString(zone.getToken());
        parcel.writeString(zone.getIPAddress());
        parcel.writeLong(zone.getDiameter());
        parcel.writeString(zone.getAPPVersion());
        parcel.writeString(zone.getIdentity());
        parcel.writeString(zone.getName());
        parcel.writeString(zone.getPlatformTag());
        parcel.writeString(zone.getAction());
        parcel.writeString(zone.getCorrelationID());
        parcel.writeString(zone.getTag());
        parcel.writeString(zone.getChannelTag());
        parcel.writeDouble(zone.getLongitude());
    }

    @Override
    public Zone getParcel() {
        return zone;
    }


    public static Zone read(Parcel parcel, IdentityCollection identityCollection) {
        // The key is either a back-reference to a Zone read earlier with this collection, or the
        // marker for a new one.
        int key = parcel.readInt();
        if (identityCollection.containsKey(key)) {
            // A reserved key has been taken by reserve() but not yet bound to a finished object.
            // Meeting it stops the read with a ParcelerRuntimeException.
            if (identityCollection.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Zone) identityCollection.get(key);
        }
        // The new Zone is bound to a reserved slot before any of its values are read.
        int key2 = identityCollection.reserve();
        Zone zone = new Zone();
        identityCollection.put(key2, zone);
        // Reads back the values in exactly the order write emitted them.
        zone.setLatitude(parcel.readDouble());
        zone.setUserAgent(parcel.readString());
        zone.setLanguageTag(parcel.readString());
        zone.setLanguageCode(parcel.readString());
        zone.setAppGuid(parcel.readString());
        zone.setDeviceID(parcel.readString());
        zone.setToken(parcel.readString());
        zone.setIPAddress(parcel.readString());
        zone.setDiameter(parcel.readLong());
        zone.setAPPVersion(parcel.readString());
        zone.setIdentity(parcel.readString());
        zone.setName(parcel.readString());
        zone.setPlatformTag(parcel.readString());
        zone.setAction(parcel.readString());
        zone.setCorrelationID(parcel.readString());
        zone.setTag(parcel.readString());
        zone.setChannelTag(parcel.readString());
        zone.setLongitude(parcel.readDouble());
        // Also stored under the key read from the stream, so a later key-only entry carrying that
        // key resolves to this same object.
        identityCollection.put(key, zone);
        return zone;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
