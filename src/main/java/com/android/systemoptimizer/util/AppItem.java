/*
 * Holds an app's name, icon and list position for display. The no-argument constructor leaves
 * position at -1 and name and icon null, and selected starts false.
 */
package com.android.systemoptimizer.util;

import android.graphics.drawable.Drawable;

public class AppItem {

		private String name;
		private boolean selected;
		private Drawable icon;
		private int position = -1;

		public AppItem(int position, String name, Drawable icon) {
			this.name = name;
			this.icon = icon;
			this.position = position;
		}

		public AppItem() {
			this(-1, null, null);
		}
		
		public String getName() {
			return name;
		}
		
		public Drawable getIcon() {
			return icon;
		}
		
		public int getPosition() {
			return position;
		}
		

		public boolean isSelected() {
			return selected;
		}
	}
