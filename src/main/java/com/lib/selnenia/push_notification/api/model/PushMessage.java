/*
 * Describes a push message by id, status, broadcast flag, timestamp, reference id, version and
 * registration GUID, and carries it through a Parcel. The full constructor stores the timestamp as
 * text. Parcelling writes and reads six fields, and the order in writeToParcel must match the
 * order in readFromParcel.
 */
package com.lib.selnenia.push_notification.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessage implements Parcelable {

    private String PushID;
    private int PushStatusID;
    private int IsBroadcast;
    private String TimeStamp;
    private String RefId;
    private String PushVersion;
    private String RegistrationGUID;

    public PushMessage(String id, int pushStatusID, int isBroadcast, long timeStamp, String refId, String pushVersion, String registrationGuid) {
        this.PushID = id;
        this.PushStatusID = pushStatusID;

        this.IsBroadcast = isBroadcast;
        // The long is kept as its decimal text; for example, 1500 becomes "1500".
        this.TimeStamp = String.valueOf(timeStamp);
        this.RefId = refId;
        this.PushVersion = pushVersion;
        this.RegistrationGUID = registrationGuid;
    }

    /**
     * Accessor names differ from the fields: getId and setId wrap PushID, and getStatus and
     * setStatus wrap PushStatusID.
     */
    public String getId() {
        return PushID;
    }

    public void setId(String id) {
        this.PushID = id;
    }

    public int getStatus() {
        return PushStatusID;
    }

    public void setStatus(int status) {
        this.PushStatusID = status;
    }

    /**
     * Returns the stored int unchanged; the class gives no meaning to particular values.
     */
    public int isBroadcast() {
        return IsBroadcast;
    }

    public void setBroadcast(int broadcast) {
        this.IsBroadcast = broadcast;
    }

    public String getRefId() {
        return RefId;
    }

    public void setRefId(String refId) {
        this.RefId = refId;
    }

    public String getPushVersion() {
        return PushVersion;
    }

    public void setPushVersion(String pushVersion) {
        this.PushVersion = pushVersion;
    }

    public String getRegistrationGuid() {
        return RegistrationGUID;
    }

    public void setRegistrationGuid(String registrationGuid) {
        RegistrationGUID = registrationGuid;
    }

    /**
     * Leaves every field at its default, null or 0.
     */
    public PushMessage() {

    }

    public PushMessage(Parcel source) {
        readFromParcel(source);
    }

    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {

        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }

        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is string, int, int, string, string, string, and readFromParcel must read
        // the same sequence.
        dest.writeString(PushID);
        dest.writeInt(PushStatusID);
        dest.writeInt(IsBroadcast);
        dest.writeString(RefId);
        dest.writeString(PushVersion);
        dest.writeString(RegistrationGUID);

    }

    /**
     * Reads in writeToParcel's order; a new field must be added at the same position on both
     * sides.
     */
    private void readFromParcel(Parcel source) {
        PushID = source.readString();
        PushStatusID = source.readInt();
        IsBroadcast = source.readInt();
        RefId = source.readString();
        PushVersion = source.readString();
        RegistrationGUID = source.readString();

    }
}
