package com.selrorio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.selrorio.adapters.SuizongInterfaceAdapter;
import com.selrorio.obj.Ration;

import java.util.List;

/** Shows an ad of the first network, by priority, that has one. */
public class AdViewLayout extends RelativeLayout {
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final AdViewManager adViewManager;

	public AdViewLayout(Context context, List<Ration> rations) {
		super(context);
		adViewManager = new AdViewManager(rations);
	}

	/** Fetches, on another thread, an ad of the next ration in the rollover. */
	public void rotateThreadedPri() {
		Ration ration = adViewManager.getRollover_pri();
		if (ration != null)
			new SuizongInterfaceAdapter(this, ration).handle();
	}
}
