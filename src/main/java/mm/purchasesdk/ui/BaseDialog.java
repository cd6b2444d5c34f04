/*
 * The frame of the SDK's dialogs: a title header, the app's section (its icon and name), the
 * button section and a footer with the SDK version.
 */
package mm.purchasesdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.purchasesdk.util.AppConfig;

/**
 * Each create method returns a separate view and adds none of them to the dialog, so callers place
 * them in their own layout.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public View createHeader(Context context) {
        TextView title = new TextView(context);
        // The title is a fixed string and is not read from resources.
        title.setText("\u8ba2\u8d2d\u786e\u8ba4");
        title.setTextSize(20.0f);
        title.setTextColor(0xFFFFFFFF);
        // Both colours are opaque ARGB values: white text on a blue bar.
        title.setBackgroundColor(0xFF2C7CC8);
        title.setGravity(Gravity.CENTER);
        // Padding is given in raw pixels and is not scaled by screen density.
        title.setPadding(10, 10, 10, 10);
        return title;
    }

    public View createAuthSection(Context context, ImageView icon, View.OnClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(10, 5, 10, 5);
        // With a null icon, the row holds only the app's name.
        if (icon != null) {
            layout.addView(icon);
        }
        TextView name = new TextView(context);
        // The name is the label of the application that owns the given context.
        name.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        name.setTextSize(18.0f);
        name.setTextColor(0xFF000000);
        layout.addView(name);
        // The listener is set on the whole row, so a tap on the icon or the name triggers it.
        layout.setOnClickListener(listener);
        return layout;
    }

    public View createButtonSection(Button button, View.OnClickListener listener, String caption) {
        LinearLayout layout = new LinearLayout(button.getContext());
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(10, 10, 10, 10);
        // A view can have only one parent, and addView would throw IllegalStateException for a
        // button that is still attached. The cast assumes that parent is a LinearLayout.
        if (button.getParent() != null) {
            ((LinearLayout) button.getParent()).removeView(button);
        }
        button.setText(caption);
        button.setOnClickListener(listener);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the button spans the section's width.
        layout.addView(button, new LinearLayout.LayoutParams(-1, -2));
        return layout;
    }

    public View createFooter(Context context) {
        TextView footer = new TextView(context);
        // A version of "2.1" shows as "V2.1". The first call may run prepareInit, and the text is
        // just "V" when no version is found.
        footer.setText("V" + AppConfig.getSdkVersion());
        footer.setTextColor(0xFF818181);
        footer.setGravity(Gravity.CENTER);
        return footer;
    }
}
