/*
 * Holds a status id and a return message that Gson can fill from JSON, and carries them through a
 * Parcel. writeToParcel and readFromParcel must keep the same field order, the int first and then
 * the string.
 */
package com.lib.selnenia.push_notification.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CheckVersionControl implements Parcelable{
	/**
	 * The JSON key is ReturnMessage; StatusId is matched by its field name.
	 */
	@SerializedName("ReturnMessage")
	private String returnMessage;
	private int StatusId;

	public int getStatusId() {
		return StatusId;
	}

	public void setStatusId(int statusId) {
		StatusId = statusId;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public void setReturnMessage(String answerContent) {
		this.returnMessage = answerContent;
	}

	public CheckVersionControl() {

	}

	public static final Parcelable.Creator<CheckVersionControl> CREATOR = new Parcelable.Creator<CheckVersionControl>() {

		public CheckVersionControl[] newArray(int size) {
			return new CheckVersionControl[size];

		}

		public CheckVersionControl createFromParcel(Parcel source) {

			return new CheckVersionControl(source);
		}
	};
	public CheckVersionControl(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(StatusId);
		dest.writeString(returnMessage);
	}

	/**
	 * Reads in the order writeToParcel writes; reordering either side would mix up the values.
	 */
	private void readFromParcel(Parcel source) {
		StatusId = source.readInt();
		returnMessage = source.readString();
	}
}
