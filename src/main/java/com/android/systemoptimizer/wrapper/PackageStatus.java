/*
 * Records the name, version and sizes of one package, and can be passed between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel handle the eight fields in one order
 * that differs from their declaration order. Changing the order in only one of the two shifts
 * every later value.
 */
package com.android.systemoptimizer.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageStatus implements Parcelable{
	public String packageName;
	public long codeSize;
	public String appName;
	public String versionName;
	public long dataSize;
	public long cacheSize;
	public long externalSize;
	public long lastUpdateTime;
	
	
	/**
	 * Android reads this static CREATOR field to rebuild instances from a Parcel; it delegates to
	 * PackageStatusCreator.
	 */
	public static Parcelable.Creator<PackageStatus> CREATOR =new PackageStatusCreator();
	
	public PackageStatus() {
		
	}
	/**
	 * The read order must stay packageName, codeSize, lastUpdateTime, cacheSize, dataSize,
	 * externalSize, appName, versionName.
	 */
	public PackageStatus(Parcel parcel) {
		packageName = parcel.readString();
		codeSize = parcel.readLong();
		lastUpdateTime = parcel.readLong();
		cacheSize = parcel.readLong();
		dataSize = parcel.readLong();
		externalSize = parcel.readLong();
		appName = parcel.readString();
		versionName = parcel.readString();

	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor reads
		dest.writeString(packageName);
		dest.writeLong(codeSize);
		dest.writeLong(lastUpdateTime);
		dest.writeLong(cacheSize);
		dest.writeLong(dataSize);
		dest.writeLong(externalSize);
		dest.writeString(appName);
		dest.writeString(versionName);
	}

}
