package com.selrorio.adapters;

import android.graphics.Bitmap;

/** A Suizong ad as the server answers it; status "1" means there is one. */
class SuizongAD {
	String status = "0";
	String text;
	String clickUrl;
	Bitmap image;
}
