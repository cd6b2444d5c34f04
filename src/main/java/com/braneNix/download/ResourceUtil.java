/*
 * Looks up resource ids by name in the host application's package, and init must run before any
 * lookup. getIdentifier returns 0 when no resource has that name and type.
 */
package com.braneNix.download;

import android.content.Context;
import android.content.res.Resources;

/** Finds the uyun_* resources of the host application by name. */
public class ResourceUtil {
	private static Resources resources;
	private static String packageName;

	public static void init(Context context) {
		resources = context.getResources();
		packageName = context.getPackageName();
	}

	public static int getDrawableId(String name) {
		return resources.getIdentifier(name, "drawable", packageName);
	}

	public static int getLayout(String name) {
		return resources.getIdentifier(name, "layout", packageName);
	}

	public static int getId(String name) {
		return resources.getIdentifier(name, "id", packageName);
	}
}
