package com.braneNix.controller;

/** Told of a click on the shown ad. */
public interface AdEventListener {
	void adClickEvent();
}
