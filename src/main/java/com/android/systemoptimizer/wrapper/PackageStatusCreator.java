/*
 * Rebuilds PackageStatus objects from a Parcel and allocates arrays of them. The raw Creator
 * methods delegate to typed helpers.
 */
package com.android.systemoptimizer.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

class PackageStatusCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return createStatus(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newStatusArray(size);
	}

	public PackageStatus createStatus(Parcel parcel){
		return new PackageStatus(parcel);
	}
	
	public PackageStatus [] newStatusArray(int size){
		return new PackageStatus[size];
	}
}
