/*
 * Checks parts of the com.hg.android library against the game's own resources and configuration.
 * The four tests cover Configuration reading its features, FacebookLikeButton building its page
 * address from XML attributes, ResHandler looking resources up by name, and UIAccelerometer
 * passing sensor readings to its delegate. Configuration.init and ResHandler.setup must run before
 * their lookups, so each test calls what it needs first and shares no state with the others.
 */
package com.hg.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.AttributeSet;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.hg.android.CoreGraphics.ResHandler;
import com.hg.android.CoreTypes.NSDictionary;
import com.hg.android.UI.UIAccelerometer;
import com.hg.android.mg.widget.FacebookLikeButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class HgLibraryTest {

    @Test
    public void configurationAnswersTheFeaturesOfConfigPlist() {
        // Every later getFeature and getFeatureConfigString call reads what init loaded.
        Configuration.init(RuntimeEnvironment.getApplication());

        assertEquals(5, Configuration.getFeature("rateme").getIntValue("count"));
        // Only the ending of the URL is checked.
        assertTrue(Configuration.getFeatureConfigString("moregames.intro", "url").endsWith("/%s.zip"));
        NSDictionary link = GunsAndGloryApp.getApplication().getMoreGamesEntries().get(0); // the game's own reader
        assertEquals("moregames_button.png", link.getStringValue("image"));
        assertNotNull(Configuration.getFeature("twitter"));
        // A feature that is absent gives null, both for the feature itself and for a string asked
        // for under it, and does not throw.
        assertNull(Configuration.getFeature("facebook"));
        assertNull(Configuration.getFeatureConfigString("facebook", "url"));
    }

    @Test
    public void facebookLikeButtonLoadsItsPageWithTheXmlAttributes() {
        // Builds the attributes that layout inflation would hand to the constructor, so the button
        // can be created without a layout file.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.what, "http://example.com/page")
                .addAttribute(R.attr.layout, "standard")
                .addAttribute(R.attr.faces, "true")
                .addAttribute(R.attr.colorscheme, "dark")
                .build();
        // The page is loaded in the constructor; shadowOf gives a WebView shadow, so the button is
        // a WebView and its last loaded URL can be read.
        FacebookLikeButton button = new FacebookLikeButton(Robolectric.setupActivity(Activity.class), attrs);

        String url = shadowOf(button).getLastLoadedUrl();
        // The what value goes into href URL-encoded: every ':' becomes %3A and every '/' becomes
        // %2F.
        assertTrue(url, url.contains("?href=http%3A%2F%2Fexample.com%2Fpage&"));
        assertTrue(url, url.contains("&layout=standard&show_faces=true&"));
        // width=225 and height=80 are not among the attributes, so the button adds them itself.
        assertTrue(url, url.contains("&colorscheme=dark&width=225&height=80"));
    }

    @Test
    public void resHandlerResolvesResourcesByNameOnceSetUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Must run before getResID, getString or getContext, which resolve names in this package.
        ResHandler.setup(activity, activity.getPackageName());

        // Looking up "dlg_rateme" as a layout gives the same id as the generated constant.
        assertEquals(R.layout.dlg_rateme, ResHandler.getResID("dlg_rateme", "layout"));
        assertEquals("Rate now", ResHandler.getString("T_RATING_YES"));
        // An unknown string name yields an empty string, not null.
        assertEquals("", ResHandler.getString("no_such_text"));
    }

    @Test
    public void accelerometerHandsSensorValuesToItsDelegate() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ResHandler.setup(activity, activity.getPackageName());
        // The manager comes from ResHandler's context, so the sensor is added to the one belonging
        // to the activity set up above.
        SensorManager sensors = (SensorManager) ResHandler.getContext().getSystemService(Context.SENSOR_SERVICE);
        // Sensor has no public constructor, so Robolectric's ShadowSensor makes one.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(sensor);

        final float[] got = new float[3];
        UIAccelerometer accelerometer = UIAccelerometer.sharedAccelerometer();
        accelerometer.setDelegate((s, a) -> {
            got[0] = a.x;
            got[1] = a.y;
            got[2] = a.z;
        });
        // The shadow calls registered listeners directly, so got is filled before the asserts run.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] { 1f, 2f, 3f }).build());

        assertTrue(accelerometer.hasAccelerometer());
        // Values 1, 2, 3 arrive at the delegate as -1, -2, 3: x and y change sign, while z passes
        // through unchanged.
        assertArrayEquals(new float[] { -1f, -2f, 3f }, got, 0f);
    }
}
