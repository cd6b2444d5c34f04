package com.baidu.location;

/** How LocationClient gets locations: polled by the client (Background) or pushed after a scan (Immediat). */
public enum LocServiceMode {
	Background, Immediat
}
