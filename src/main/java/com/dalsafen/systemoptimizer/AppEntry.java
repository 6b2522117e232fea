/*
 * Holds one app's package name, display label and checked, background and killed flags. It is
 * Serializable, and AppListStore writes whole lists of these to JSON with Gson and reads them
 * back.
 */
package com.dalsafen.systemoptimizer;

import java.io.Serializable;

public class AppEntry implements Serializable{

	private String packageName;
	private String label;
	private boolean checked;
	private boolean background;
	private boolean killed;

	/**
	 * The package name is fixed after construction. Label, checked and background are set through
	 * their setters, and killed starts false.
	 */
	public AppEntry(final String packageName, final String label, final boolean checked, final boolean bg) {
		super();
		this.packageName = packageName;
		setLabel(label);
		setChecked(checked);
		setBackground(bg);
	}

	public String getPackageName() {
		return this.packageName;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	public void setChecked(final boolean checked) {
		this.checked = checked;
	}

	public void setBackground(final boolean background) {
		this.background = background;
	}

	public void setKilled(final boolean killed) {
		this.killed = killed;
	}
}
