/*
 * Orders NotificationInfo items by app label using case-sensitive String.compareTo, for sorting
 * the add-apps list.
 */
package com.dalsafen.notificationcleaner;

import java.util.Comparator;

public class AppNameComparator implements Comparator{
	final ADDAppActivity activity;

	@Override
	public int compare(Object obj1, Object obj2) {
		// The Comparator is raw, so these casts are unchecked and any other element type throws
		// ClassCastException.
		NotificationInfo app1 = (NotificationInfo) obj1;
		NotificationInfo app2 = (NotificationInfo) obj2;
        return (this.compareByName(app1, app2));
	}

	public AppNameComparator(ADDAppActivity activity) {
		this.activity = activity;
	}

	
	 public  int compareByName(NotificationInfo app1, NotificationInfo app2) {
		  return app1.getAppName().compareTo(app2.getAppName());
	 }

	 
	 
}
