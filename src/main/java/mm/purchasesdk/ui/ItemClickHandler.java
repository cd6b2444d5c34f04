/*
 * A click on the app's section shows or hides the product list.
 */
package mm.purchasesdk.ui;

import android.view.View;

class ItemClickHandler implements View.OnClickListener {
    final PurchaseDialog dialog;

    ItemClickHandler(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        View list = dialog.productListView;
        if (list != null) {
            list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
