/*
 * WebView that shows the Facebook Like plugin page for a target URL. The constructor enables
 * JavaScript, makes the background transparent, and applies the what, layout, faces and
 * colorscheme XML attributes through the setters. It then builds and loads the plugin URL once.
 * The setters only change fields, so a caller has to call updateLikeButton afterwards for a change
 * to show.
 */
package com.hg.android.mg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hg.android.mg.R;

import java.net.URLEncoder;

/**
 * Simple Like button
 */
public class FacebookLikeButton extends WebView {

    /**
     * Values sent as the layout query parameter; updateLikeButton also picks the width and height
     * from them.
     */
    public static String LAYOUT_STANDARD     = "standard";
    public static String LAYOUT_BUTTON_COUNT = "button_count";
    public static String LAYOUT_BOX_COUNT    = "box_count";

    public static String COLOR_SCHEME_LIGHT = "light";
    public static String COLOR_SCHEME_DARK  = "dark";

    public static String FONT_ARIAL = "arial";

    /**
     * Default target, replaced when the what attribute is set.
     */
    private String  what_we_like = "http://www.facebook.com/samplestudio";
    private String  layout       = LAYOUT_BUTTON_COUNT;
    private String  font         = FONT_ARIAL;
    private String  colorscheme  = COLOR_SCHEME_LIGHT;

    private boolean show_faces   = false;

    public FacebookLikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();

        settings.setJavaScriptEnabled(true);

        // A color of 0 is fully transparent, so the parent's background shows through.
        setBackgroundColor(0);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FacebookLikeButton);
        // getIndexCount covers only the attributes actually set, so unset ones keep the field
        // defaults.
        final int count = attributes.getIndexCount();

        // Each attribute sets its own field, so the reverse order has no effect on the result.
        for (int i = count - 1; i >= 0; --i) {
            final int attribute = attributes.getIndex(i);
            switch (attribute) {
                case R.styleable.FacebookLikeButton_what:
                    setWhatWeLike(attributes.getString(attribute));
                    break;

                case R.styleable.FacebookLikeButton_layout:
                    setLayout(attributes.getString(attribute));
                    break;

                case R.styleable.FacebookLikeButton_faces:
                    setShowFaces(attributes.getBoolean(attribute, false));
                    break;

                case R.styleable.FacebookLikeButton_colorscheme:
                    setColorScheme(attributes.getString(attribute));
                    break;
            }
        }

        // Loads the plugin once, after all attributes have been applied.
        updateLikeButton();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setColorScheme(String colorScheme) {
        colorscheme = colorScheme;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setShowFaces(boolean show) {
        show_faces = show;
    }

    public void setWhatWeLike(String whatweLike) {
        what_we_like = whatweLike;
    }

    public void updateLikeButton() {
        // Sizes used when the layout string matches none of the three constants: 450 by 21.
        int width = 450;
        int height = 21;

        if (LAYOUT_STANDARD.equals(layout)) {
            // For example, standard with faces gives 225 by 80, and without faces 225 by 35.
            height = show_faces ? 80 : 35;
            width = 225;
        }

        if (LAYOUT_BUTTON_COUNT.equals(layout)) {
            height = 21;
            width = 90;
        }

        // box_count gives a 55 by 65 plugin, narrower than it is tall.
        if (LAYOUT_BOX_COUNT.equals(layout)) {
            height = 65;
            width = 55;
        }

        StringBuilder url = new StringBuilder();
        url.append("http://www.facebook.com/plugins/like.php");
        // The target is encoded so its own ? and & characters don't split this query string.
        url.append("?href=" + URLEncoder.encode(what_we_like));
        url.append("&action=like");
        url.append("&layout=" + layout);
        // The boolean is appended as the text true or false.
        url.append("&show_faces=" + show_faces);
        url.append("&font=" + font);
        url.append("&colorscheme=" + colorscheme);
        url.append("&width=" + width);
        url.append("&height=" + height);

        Log.i("HG.MoreGames", "facebook url: " + url);
        // Replaces whatever page the view had loaded before.
        loadUrl(url.toString());
    }
}
