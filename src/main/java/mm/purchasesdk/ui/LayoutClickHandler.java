/*
 * "Can't read it": shows the spinner, then shows the order's captcha again, or the error text
 * when there is none.
 */
package mm.purchasesdk.ui;

import android.view.View;

class LayoutClickHandler implements View.OnClickListener {
    final PurchaseDialog dialog;

    LayoutClickHandler(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.captchaView.setVisibility(View.GONE);
        dialog.errorView.setVisibility(View.GONE);
        dialog.progressBar.setVisibility(View.VISIBLE);
        dialog.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                dialog.updateCaptcha(dialog.orderInfo);
            }
        });
    }
}
