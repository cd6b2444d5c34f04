/*
 * A product value that scrolls as a marquee: it counts as focused so that the marquee runs.
 */
package mm.purchasesdk.ui;

import android.content.Context;
import android.widget.TextView;

public class ProductItemView extends TextView {
    public ProductItemView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
