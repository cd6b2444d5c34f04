package com.drateno.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateno.sdk.SdkTestSupport;
import com.drateno.sdk.UIUtils;
import com.drateno.sns.ui.Yodo1ShareActivity;
import com.drateno.sns.ui.Yodo1SnsUI;
import com.drateno.stub.ApiServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SnsShareTest {
    private Activity game;
    private Integer result;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = SdkTestSupport.startSdk(game);
    }

    /** Picks the network in the SDK's popup list, as a user taps it. */
    private void pickNetwork(int position) throws Exception {
        Yodo1SnsUI ui = Yodo1SnsUI.getInstance();
        SdkTestSupport.await(() -> ReflectionHelpers.getField(ui, "popupWindow") != null);
        PopupWindow popup = ReflectionHelpers.getField(ui, "popupWindow");
        ListView list = popup.getContentView().findViewById(UIUtils.getResId(game, "drateno_sns_select_list"));
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private <T extends android.view.View> T view(Activity a, String name) {
        return a.findViewById(UIUtils.getResId(a, name));
    }

    /** shareText: network list, sign-in page, compose screen, post; the listener hears 0. */
    @Test
    public void shareTextSignsInAndPosts() throws Exception {
        Yodo1SnsUI.getInstance().shareText(game, "Hello west", 0, 0, r -> result = r);
        pickNetwork(0);
        SnsTestSupport.signInOnScreen("alice", true);
        Yodo1ShareActivity share = SnsTestSupport.startNext(Yodo1ShareActivity.class);
        EditText status = view(share, "drateno_share_status");
        assertEquals("Hello west", status.getText().toString());
        assertEquals("135", ((TextView) view(share, "drateno_share_wordslimit")).getText().toString());
        ((android.view.View) view(share, "drateno_title_rightbutton")).performClick();
        SdkTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Posted.", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(0), result);
        assertTrue(share.isFinishing());
    }
}
