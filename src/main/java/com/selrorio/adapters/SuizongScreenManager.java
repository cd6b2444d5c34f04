/*
 * Maps a screen width to a standard banner size, kept as strings; the setters can override the
 * computed values.
 */
package com.selrorio.adapters;

class SuizongScreenManager {

	private String adWidth = "320";
	private String adHeight = "48";
	private int screenWidth = -1;

	public SuizongScreenManager(int screenWidth) {
		this.screenWidth = screenWidth;
		calc();
	}

	private void calc() {
		// Widths up to 480 give 320x48, 481 to 727 give 468x60, and 728 or more give 728x90; a
		// width of 600 gives 468x60.
		if (screenWidth <= 480) { //320
			this.adWidth = "320";
			this.adHeight = "48";
		} else if (screenWidth < 728) { //468
			this.adWidth = "468";
			this.adHeight = "60";
		} else if (screenWidth >= 728) { //728
			this.adWidth = "728";
			this.adHeight = "90";
		}
	}

	public String getAh() {
		return adHeight;
	}

	public String getAw() {
		return adWidth;
	}

	public void setAh(String ah) {
		this.adHeight = ah;
	}

	public void setAw(String aw) {
		this.adWidth = aw;
	}
}
