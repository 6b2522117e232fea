/*
 * Holds two strings set in the constructor and read through getFirst and getSecond.
 */
package com.android.systemoptimizer.wrapper;

public class NamePair {
	 String first;
	 String second;
	
	public NamePair(String first, String second) {
		this.first = first;
		this.second = second;
	}
	
	public String getFirst() {
		return first;
	}
	public String getSecond() {
		return second;
	}

}
