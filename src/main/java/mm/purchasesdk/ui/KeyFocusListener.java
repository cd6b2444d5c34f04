/*
 * Swaps the edit-field backgrounds of a PurchaseDialog when a view with id 0 or 1 changes focus.
 */
package mm.purchasesdk.ui;

import android.view.View;

class KeyFocusListener
        implements View.OnFocusChangeListener
{
    final PurchaseDialog panel;

    KeyFocusListener(PurchaseDialog dialog)
    {
        this.panel = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Only the view id is checked, and hasFocus is ignored, so losing focus applies the same
        // backgrounds as gaining it. Id 0 gives passwordEdit editBackground and answerEdit
        // editNinePatch, and id 1 does the reverse. Either field may be null, and a null field is
        // skipped.
        switch (view.getId())
        {
            case 0:
                if (panel.passwordEdit != null)
                    panel.passwordEdit.setBackgroundDrawable(panel.editBackground);
                if (panel.answerEdit != null)
                    panel.answerEdit.setBackgroundDrawable(panel.editNinePatch);
                break;
            case 1:
                if (panel.passwordEdit != null)
                    panel.passwordEdit.setBackgroundDrawable(panel.editNinePatch);
                if (panel.answerEdit != null)
                    panel.answerEdit.setBackgroundDrawable(panel.editBackground);
                break;
            default:
                break;
        }
    }
}
