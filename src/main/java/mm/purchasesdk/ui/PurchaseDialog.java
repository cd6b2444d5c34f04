/*
 * Builds and shows the purchase confirmation dialog, with its product list, phone number, optional
 * password and captcha entry, and the pay button. setOrderInfo, called from the constructor, reads
 * the AuthManager flags that decide which optional rows exist. show() then loads the nine-patch
 * backgrounds and lets buildContent pick the grouped or the legacy layout from
 * ResourceLoader.wideLayout. Both layouts stack the same sections inside a ScrollView. The captcha
 * widgets and the two edit fields are kept in fields, so updateCaptcha, getPassword and getAnswer
 * can reach them after the layout is built. Both edit fields share one set of focus, key and touch
 * listeners.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import mm.purchasesdk.PaymentListener;
import mm.purchasesdk.util.AppConfig;
import mm.purchasesdk.payment.AuthManager;

/**
 * createHeader, createAuthSection, createButtonSection and createFooter are called here but not
 * defined in this class, so they come from BaseDialog or its ancestors.
 */
public class PurchaseDialog extends BaseDialog {
    private final String tag;
    ProgressBar progressBar;
    LinearLayout contentLayout;
    View productListView;
    /**
     * The underlined tappable text beside the captcha image. Each captcha row builder replaces it,
     * and bindUnreadableClick gives it a LayoutClickHandler.
     */
    private TextView unreadableView;
    ImageView captchaView;
    private ImageView iconView;
    EditText passwordEdit;
    EditText answerEdit;
    /**
     * One drawable shared by every divider. It is created from the first non-null divider bitmap
     * and reused after that, so later bitmaps passed to createDivider are ignored.
     */
    private Drawable imageBackground;
    private Drawable scrollBackground;
    private ScrollView scrollView;
    TextView errorView;
    private Button payButton;
    /**
     * Set from AuthManager.isCaptchaRequired() in setOrderInfo. When it is false, no captcha row
     * is built and captchaView, progressBar, errorView and answerEdit stay unassigned.
     */
    private Boolean showCaptcha;
    private boolean showPassword;
    /**
     * Overwritten on every buildContent call, so its constructor value never decides the layout.
     */
    private Boolean useSimpleLayout;
    /**
     * The captcha image taken from orderInfo. When it is null, the captcha row builders show a
     * bundled fallback image instead.
     */
    private Bitmap captchaBitmap;
    SecureKeyboard callback;
    Handler uiHandler;
    Drawable editNinePatch;
    Drawable editBackground;
    Handler resultHandler;
    /**
     * Source of the product items, item order, phone number, link text and URL, password and
     * captcha flags, and captcha image for every builder.
     */
    AuthManager orderInfo;
    private Drawable captchaBackground;
    private Drawable productBackground;
    private Drawable phoneBackground;
    private Drawable passwordBackground;
    private View.OnFocusChangeListener focusListener;
    private View.OnTouchListener touchListener;
    public View.OnKeyListener keyListener;
    private View.OnClickListener iconClickListener;
    private View.OnClickListener payClickListener;
    PaymentListener paymentListener;

    /**
     * The context must be an Activity, because it is cast without a check and a ClassCastException
     * is thrown otherwise.
     */
    public PurchaseDialog(Context context, Handler resultHandler, Handler uiHandler, PaymentListener paymentListener, AuthManager orderInfo) {
        super(context, android.R.style.Theme);
        this.tag = "PurchaseDialog";
        this.showCaptcha = true;
        this.showPassword = true;
        this.useSimpleLayout = false;
        this.callback = null;
        this.editNinePatch = null;
        this.editBackground = null;
        this.captchaBackground = null;
        this.productBackground = null;
        this.phoneBackground = null;
        this.passwordBackground = null;
        this.focusListener = new KeyFocusListener(this);
        this.touchListener = new TouchHandler(this);
        this.keyListener = new KeyHandler(this);
        this.iconClickListener = new ItemClickHandler(this);
        this.payClickListener = new PayClickHandler(this);
        Activity activity = (Activity)context;
        this.setOwnerActivity(activity);
        // Feature 1 is Window.FEATURE_NO_TITLE. Window features must be requested before content
        // is set, and content is set only later, in show().
        this.getWindow().requestFeature(1);
        this.paymentListener = paymentListener;
        this.uiHandler = uiHandler;
        this.resultHandler = resultHandler;
        // Publishes the owner activity to AppConfig when it is not the same object as context.
        // Every builder takes its Context from AppConfig.getContext(), not from this context.
        if (context == null || (Activity)context != this.getOwnerActivity()) {
            AppConfig.setActivity(this.getOwnerActivity());
        }
        // Called before any layout exists, so the password and captcha flags are fixed before
        // show() builds the rows. Calling setOrderInfo again only affects layouts built
        // afterwards.
        this.setOrderInfo(orderInfo);
        // Created once and handed to createButtonSection on every build, together with
        // payClickListener.
        this.payButton = new Button(context);
    }

    /**
     * Builds a padded box with 10px margins around one gray text line. The text becomes a
     * clickable anchor only when url is non-blank.
     */
    private View createLinkRow(String text, String url) {
        LinearLayout layout = new LinearLayout(AppConfig.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layout.setOrientation(1);
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 10;
        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 10;
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundDrawable(DrawableFactory.createRoundRect(0xFFFFFFFF, 10, 10));
        layout.setPadding(6, 6, 6, 6);
        TextView textView = new TextView(AppConfig.getContext());
        if (url != null && url.trim().length() != 0) {
            // The href is taken from orderInfo.getLinkUrl(); the url parameter only decides
            // whether an anchor is built. LinkMovementMethod is what makes the anchor respond to
            // taps.
            textView.setText(Html.fromHtml("<a href=\"" + orderInfo.getLinkUrl() + "\">" + text + "</a> "));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(text);
        }

        // Adds no extra spacing and multiplies line height by 1.3.
        textView.setLineSpacing(1.0f, 1.3f);
        textView.setTextColor(0xFF818181);
        layout.addView(textView);
        return layout;
    }

    /**
     * One horizontal row: a label TextView followed by a single-line scrolling value, both at 16sp
     * and colored from the ItemView.
     */
    private View createProductRow(ItemView item) {
        LinearLayout layout = new LinearLayout(AppConfig.getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        layout.setOrientation(0);
        layout.setPadding(10, 5, 10, 5);
        TextView boldText = new TextView(AppConfig.getContext());
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        textViewLayoutParams.rightMargin = 3;
        boldText.setLayoutParams(textViewLayoutParams);
        boldText.setText(item.label);
        boldText.setTextColor(item.labelColor);
        boldText.setTextSize(16.0f);
        layout.addView(boldText);
        ProductItemView plainText = new ProductItemView(AppConfig.getContext());
        plainText.setTextSize(16.0f);
        plainText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        plainText.setText(item.value);
        plainText.setSingleLine();
        // valueOf("MARQUEE") gives TruncateAt.MARQUEE. Together with setSingleLine, long values
        // scroll instead of wrapping, and a repeat limit of -1 repeats the scroll without end.
        plainText.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
        plainText.setMarqueeRepeatLimit(-1);
        plainText.setTextColor(item.valueColor);
        layout.addView(plainText);
        return layout;
    }

    /**
     * Puts two items side by side in one row. Each item gets its own label and scrolling value.
     */
    private View createTwoProductRow(ItemView item1, ItemView item2) {
        LinearLayout layout = new LinearLayout(AppConfig.getContext());
        layout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        layout.setPadding(10, 5, 10, 5);

        LinearLayout leftColumn = new LinearLayout(AppConfig.getContext());
        // A width of 0 with weight 1 in both columns splits the row width equally. For example, a
        // 600px row gives each column 300px, whatever its text length.
        android.widget.LinearLayout.LayoutParams columnParams = new android.widget.LinearLayout.LayoutParams(0, -2, 1.0f);
        leftColumn.setOrientation(0);
        leftColumn.setLayoutParams(columnParams);
        TextView boldText1 = new TextView(AppConfig.getContext());
        boldText1.setText(item1.label);
        android.widget.LinearLayout.LayoutParams textParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        textParams.rightMargin = 3;
        boldText1.setLayoutParams(textParams);
        boldText1.setTextColor(item1.labelColor);
        boldText1.setTextSize(16.0f);
        leftColumn.addView(boldText1);
        ProductItemView plainText1 = new ProductItemView(AppConfig.getContext());
        plainText1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-2, -2));
        plainText1.setTextSize(16.0f);
        plainText1.setSingleLine();
        plainText1.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
        plainText1.setMarqueeRepeatLimit(-1);
        plainText1.setText(item1.value);
        plainText1.setTextColor(item1.valueColor);
        leftColumn.addView(plainText1);
        layout.addView(leftColumn);

        LinearLayout rightColumn = new LinearLayout(AppConfig.getContext());
        android.widget.LinearLayout.LayoutParams rightParams = new android.widget.LinearLayout.LayoutParams(0, -2, 1.0f);
        rightColumn.setOrientation(0);
        rightColumn.setLayoutParams(rightParams);
        TextView boldText2 = new TextView(AppConfig.getContext());
        // Reuses the textParams instance from the left label, so both labels keep the 3px right
        // margin.
        boldText2.setLayoutParams(textParams);
        boldText2.setText(item2.label);
        boldText2.setTextColor(item2.labelColor);
        boldText2.setTextSize(16.0f);
        rightColumn.addView(boldText2);
        ProductItemView plainText2 = new ProductItemView(AppConfig.getContext());
        plainText2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-2, -2));
        plainText2.setTextSize(16.0f);
        plainText2.setSingleLine(true);
        plainText2.setSingleLine();
        plainText2.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
        plainText2.setMarqueeRepeatLimit(-1);
        plainText2.setText(item2.value);
        plainText2.setTextColor(item2.valueColor);
        rightColumn.addView(plainText2);
        layout.addView(rightColumn);
        return layout;
    }

    /**
     * Three equal-weight columns built by createProductColumn. The shared wrap-content params are
     * applied to each column's label.
     */
    private View createThreeProductRow(ItemView item1, ItemView item2, ItemView item3) {
        LinearLayout layout = new LinearLayout(AppConfig.getContext());
        layout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        layout.setPadding(10, 5, 10, 5);

        android.widget.LinearLayout.LayoutParams columnParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        layout.addView(createProductColumn(item1, columnParams));
        layout.addView(createProductColumn(item2, columnParams));
        layout.addView(createProductColumn(item3, columnParams));
        return layout;
    }

    /**
     * Returns a full-width ImageView that uses the divider bitmap as its background. When the
     * bitmap is null, the view stays empty and takes no visible space.
     */
    private ImageView createDivider(Bitmap dividerBitmap) {
        ImageView imageView = new ImageView(AppConfig.getContext());
        imageView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        if (dividerBitmap != null) {
            // Caching here means every divider in every product list refers to the same
            // BitmapDrawable instance.
            if (this.imageBackground == null) {
                this.imageBackground = new BitmapDrawable(dividerBitmap);
            }
            imageView.setBackgroundDrawable(this.imageBackground);
        }
        return imageView;
    }

    /**
     * Builds one weight-1 column holding a label and a marquee value. It is used three times per
     * row by createThreeProductRow.
     */
    private LinearLayout createProductColumn(ItemView item, android.widget.LinearLayout.LayoutParams textParams) {
        LinearLayout column = new LinearLayout(AppConfig.getContext());
        android.widget.LinearLayout.LayoutParams columnParams = new android.widget.LinearLayout.LayoutParams(0, -2, 1.0f);
        column.setOrientation(0);
        column.setLayoutParams(columnParams);
        TextView boldText = new TextView(AppConfig.getContext());
        boldText.setText(item.label);
        boldText.setLayoutParams(textParams);
        boldText.setTextColor(item.labelColor);
        boldText.setTextSize(16.0f);
        column.addView(boldText);
        ProductItemView plainText = new ProductItemView(AppConfig.getContext());
        android.widget.LinearLayout.LayoutParams plainParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        plainText.setLayoutParams(plainParams);
        plainText.setTextSize(16.0f);
        plainText.setSingleLine(true);
        plainText.setText(item.value);
        plainText.setSingleLine();
        plainText.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
        plainText.setMarqueeRepeatLimit(-1);
        plainText.setTextColor(item.valueColor);
        column.addView(plainText);
        return column;
    }

    /**
     * Loads each background only while its field is still null. Repeated show() calls reuse
     * earlier drawables, and a missing asset leaves its field null so it is tried again next time.
     */
    private void loadBackgrounds() {
        if (this.editNinePatch == null) {
            Bitmap bitmap = ResourceLoader.loadBitmap(AppConfig.getContext(), "mmiap/image/vertical/editbg.9.png");
            if (bitmap != null) {
                // The chunk comes from the decoded .9.png and tells NinePatchDrawable which
                // regions stretch. The empty Rect gives the drawable zero padding.
                byte[] chunks = bitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunks);
                this.editNinePatch = new NinePatchDrawable(bitmap, chunks, new Rect(), null);
            }
        }

        if (this.editBackground == null) {
            Bitmap bitmap = ResourceLoader.loadBitmap(AppConfig.getContext(), "mmiap/image/vertical/editbg_a.9.png");
            if (bitmap != null) {
                byte[] chunks = bitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunks);
                this.editBackground = new NinePatchDrawable(bitmap, chunks, new Rect(), null);
            }
        }

        if (this.captchaBackground == null) {
            Bitmap bitmap = ResourceLoader.loadBitmap(AppConfig.getContext(), "mmiap/image/vertical/infobg.9.png");
            if (bitmap != null) {
                byte[] chunks = bitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunks);
                this.captchaBackground = new NinePatchDrawable(bitmap, chunks, new Rect(), null);
            }
        }

        // The same infobg image is loaded separately for the captcha, phone, password and product
        // sections, so each section gets its own NinePatchDrawable rather than one shared
        // instance.
        if (this.phoneBackground == null) {
            Bitmap bitmap = ResourceLoader.loadBitmap(AppConfig.getContext(), "mmiap/image/vertical/infobg.9.png");
            if (bitmap != null) {
                byte[] chunks = bitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunks);
                this.phoneBackground = new NinePatchDrawable(bitmap, chunks, new Rect(), null);
            }
        }

        if (this.passwordBackground == null) {
            Bitmap bitmap = ResourceLoader.loadBitmap(AppConfig.getContext(), "mmiap/image/vertical/infobg.9.png");
            if (bitmap != null) {
                byte[] chunks = bitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunks);
                this.passwordBackground = new NinePatchDrawable(bitmap, chunks, new Rect(), null);
            }
        }

        if (this.productBackground == null) {
            Bitmap bitmap = ResourceLoader.loadBitmap(AppConfig.getContext(), "mmiap/image/vertical/infobg.9.png");
            if (bitmap != null) {
                byte[] chunks = bitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunks);
                this.productBackground = new NinePatchDrawable(bitmap, chunks, new Rect(), null);
            }
        }

        // The scroll background is a plain BitmapDrawable; no nine-patch chunk is read for it.
        if (this.scrollBackground == null) {
            Bitmap bitmap = ResourceLoader.loadBitmap(AppConfig.getContext(), "mmiap/image/vertical/bg.png");
            if (bitmap != null) {
                this.scrollBackground = new BitmapDrawable(bitmap);
            }
        }
    }

    private View buildContent() {
        // The loader's layout flag selects the grouped layout over the legacy one
        this.useSimpleLayout = ResourceLoader.wideLayout;
        // Whichever builder runs replaces contentLayout, productListView and scrollView, so these
        // fields always describe the most recent build.
        return this.useSimpleLayout ? buildLayout() : buildLegacyLayout();
    }

    /**
     * Legacy layout. It differs from buildLayout only in using createProductList and the two-line
     * createCaptchaRow.
     */
    private View buildLegacyLayout() {
        this.contentLayout = new LinearLayout(AppConfig.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        this.contentLayout.setOrientation(1);
        this.contentLayout.setLayoutParams(layoutParams);
        View header = this.createHeader(AppConfig.getContext());
        this.contentLayout.addView(header);
        View authSection = this.createAuthSection(AppConfig.getContext(), this.iconView, this.iconClickListener);
        this.contentLayout.addView(authSection);
        this.productListView = this.createProductList();
        this.contentLayout.addView(this.productListView);
        this.contentLayout.addView(this.createPhoneRow());
        // The password and captcha rows are added only when setOrderInfo set the matching flag.
        // When a row is skipped, its edit field stays null and the getter returns an empty string.
        if (this.showPassword) {
            this.contentLayout.addView(this.createPasswordRow());
        }
        if (this.showCaptcha) {
            this.contentLayout.addView(this.createCaptchaRow());
        }
        // The confirm caption string is passed to createButtonSection together with the shared pay
        // button and its click listener.
        View buttonSection = this.createButtonSection(this.payButton, this.payClickListener, "\u786e \u8ba4 \u652f \u4ed8");
        this.contentLayout.addView(buttonSection);
        // The link row appears only when the link text is non-blank. A blank URL still yields a
        // row, but with plain text.
        String linkText = this.orderInfo.getLinkText();
        if (linkText != null && linkText.trim().length() != 0) {
            View link = this.createLinkRow(linkText, this.orderInfo.getLinkUrl());
            this.contentLayout.addView(link);
        }
        View footer = this.createFooter(AppConfig.getContext());
        this.contentLayout.addView(footer);
        // setFillViewport stretches short content to the viewport height, so the scroll background
        // covers the whole dialog.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -1);
        this.scrollView = new ScrollView(AppConfig.getContext());
        this.scrollView.setLayoutParams(scrollParams);
        this.scrollView.setFillViewport(true);
        this.scrollView.setBackgroundDrawable(this.scrollBackground);
        this.scrollView.addView(this.contentLayout);
        return this.scrollView;
    }

    /**
     * Lists the order items in key order. Single rows are used at the start and for the last two
     * items, and the items between are paired.
     */
    private View createProductList() {
        LinearLayout layout = new LinearLayout(AppConfig.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = ResourceLoader.sectionMargin;
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(1);
        layout.setPadding(5, 0, 5, 0);
        layout.setBackgroundDrawable(this.productBackground);
        Bitmap dividerBitmap = ResourceLoader.loadBitmap(AppConfig.getContext(), "mmiap/image/vertical/infoline.png");
        HashMap<String,ItemView> products = this.orderInfo.getOrderDetail().getItems();
        ArrayList<String> order = this.orderInfo.getOrderDetail().getItemKeys();
        // The loop is bounded by the map size but reads positions from the key list. The key list
        // must hold at least that many keys, and each key must map to an item, or the row builders
        // get a null ItemView.
        int totalItems = products.size();

        for (int i = 0; i < totalItems; ++i) {
            ItemView item1 = products.get(order.get(i));
            View row = null;
            // With five items, i=0 is single and i=1 pairs items 1 and 2. Then i=3, equal to
            // total-2, is single, and i=4 is single, giving rows [0], [1,2], [3], [4].
            if (i == 0) {
                row = this.createProductRow(item1);
            } else if (i == totalItems - 1) {
                row = this.createProductRow(item1);
            } else if (i == totalItems - 2) {
                row = this.createProductRow(item1);
            } else {
                // Advancing i here consumes the second item of the pair, so the loop's own
                // increment moves past both.
                ++i;
                ItemView item2 = products.get(order.get(i));
                row = this.createTwoProductRow(item1, item2);
            }

            layout.addView(row);
            // A divider follows every row except the one whose last item is the final index. With
            // a single item, no divider is added at all.
            if (i != totalItems - 1) {
                layout.addView(this.createDivider(dividerBitmap));
            }
        }
        return layout;
    }

    /**
     * A horizontal row with a gray label and the order's phone number in black. Gravity 16 is
     * CENTER_VERTICAL, so the two lines of text share a vertical center.
     */
    private View createPhoneRow() {
        LinearLayout layout = new LinearLayout(AppConfig.getContext());
        layout.setOrientation(0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = ResourceLoader.sectionMargin;
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        layout.setLayoutParams(layoutParams);
        layout.setGravity(16);
        layout.setBackgroundDrawable(this.phoneBackground);
        TextView label = new TextView(AppConfig.getContext());
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
        labelParams.rightMargin = 3;
        label.setPadding(10, 10, 10, 10);
        label.setLayoutParams(labelParams);
        label.setText("\u624b\u673a\u53f7\u7801:");
        label.setTextColor(0xFF818181);
        label.setTextSize(16.0f);
        layout.addView(label);
        TextView phone = new TextView(AppConfig.getContext());
        phone.setTextSize(16.0f);
        phone.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        phone.setText(this.orderInfo.getOrderDetail().getPhoneNumber());
        phone.setTextColor(0xFF000000);
        layout.addView(phone);
        return layout;
    }

    /**
     * Called by both captcha row builders immediately after unreadableView is replaced, so the
     * newest view always carries the click handler.
     */
    private void bindUnreadableClick() {
        this.unreadableView.setOnClickListener(new LayoutClickHandler(this));
    }

    /**
     * Grouped product list used by buildLayout. Its rows hold up to three items instead of two.
     */
    private View createGroupedProductList() {
        LinearLayout outer = new LinearLayout(AppConfig.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = ResourceLoader.sectionMargin;
        params.leftMargin = 5;
        params.rightMargin = 5;
        outer.setLayoutParams(params);
        outer.setOrientation(1);
        outer.setPadding(5, 0, 5, 0);
        outer.setBackgroundDrawable(this.productBackground);
        Bitmap dividerBitmap = ResourceLoader.loadBitmap(AppConfig.getContext(), "mmiap/image/vertical/infoline.png");
        HashMap<String,ItemView> products = this.orderInfo.getOrderDetail().getItems();
        ArrayList<String> order = this.orderInfo.getOrderDetail().getItemKeys();
        int totalItems = products.size();

        // The first row pairs two items; later rows take three while enough remain
        for (int i = 0; i < totalItems; ++i) {
            ItemView item1 = products.get(order.get(i));
            View row = null;
            // This branch reads a second key, so it runs only when the list has at least two
            // items. With six items, the rows are [0,1], [2,3,4], [5].
            if (i == 0 && totalItems > 1) {
                ++i;
                ItemView item2 = products.get(order.get(i));
                row = this.createTwoProductRow(item1, item2);
            } else if (i == totalItems - 1) {
                row = this.createProductRow(item1);
            } else {
                // Counts the items after item1. Inside this branch i is at most total-2, so
                // remaining is at least 1. With four items, i=2 gives remaining=1 and a single
                // row, so the rows are [0,1], [2], [3].
                int remaining = totalItems - i - 1;
                if (remaining < 0) {
                    row = null;
                } else {
                    switch (remaining) {
                        case 1:
                            row = this.createProductRow(item1);
                            break;
                        case 2:
                            ++i;
                            ItemView item2 = products.get(order.get(i));
                            row = this.createTwoProductRow(item1, item2);
                            break;
                        default:
                            ++i;
                            ItemView item2b = products.get(order.get(i));
                            ++i;
                            ItemView item3 = products.get(order.get(i));
                            row = this.createThreeProductRow(item1, item2b, item3);
                            break;
                    }
                }
            }

            // The divider test uses i after any advances, so a row that ends on the final item
            // gets no divider.
            outer.addView(row);
            if (i != totalItems - 1) {
                outer.addView(this.createDivider(dividerBitmap));
            }
        }

        return outer;
    }

    /**
     * Grouped layout, chosen by buildContent when ResourceLoader.wideLayout is set. Public, but it
     * relies on loadBackgrounds having run first for its backgrounds.
     */
    public View buildLayout() {
        this.contentLayout = new LinearLayout(AppConfig.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        this.contentLayout.setOrientation(1);
        this.contentLayout.setLayoutParams(layoutParams);
        View header = this.createHeader(AppConfig.getContext());
        this.contentLayout.addView(header);
        View authSection = this.createAuthSection(AppConfig.getContext(), this.iconView, this.iconClickListener);
        this.contentLayout.addView(authSection);
        this.productListView = this.createGroupedProductList();
        this.contentLayout.addView(this.productListView);
        this.contentLayout.addView(this.createPhoneRow());
        if (this.showPassword) {
            this.contentLayout.addView(this.createPasswordRow());
        }
        if (this.showCaptcha) {
            this.contentLayout.addView(this.createCaptchaRowAlt());
        }
        View buttonSection = this.createButtonSection(this.payButton, this.payClickListener, "\u786e \u8ba4 \u652f \u4ed8");
        this.contentLayout.addView(buttonSection);
        String linkText = this.orderInfo.getLinkText();
        if (linkText != null && linkText.trim().length() != 0) {
            View link = this.createLinkRow(linkText, this.orderInfo.getLinkUrl());
            this.contentLayout.addView(link);
        }
        View footer = this.createFooter(AppConfig.getContext());
        this.contentLayout.addView(footer);
        this.scrollView = new ScrollView(AppConfig.getContext());
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -1);
        this.scrollView.setLayoutParams(scrollParams);
        this.scrollView.setFillViewport(true);
        this.scrollView.setBackgroundDrawable(this.scrollBackground);
        this.scrollView.addView(this.contentLayout);
        return this.scrollView;
    }

    /**
     * Replaces the order and takes the password flag, captcha flag and captcha image from it.
     * orderInfo must not be null, because it is dereferenced immediately.
     */
    public void setOrderInfo(AuthManager orderInfo) {
        this.orderInfo = orderInfo;
        this.showPassword = this.orderInfo.isPasswordRequired();
        this.captchaBitmap = this.orderInfo.getCaptchaBitmap();
        this.showCaptcha = this.orderInfo.isCaptchaRequired();
    }

    /**
     * Returns an empty string when no captcha row was built, so callers never get null.
     */
    public String getAnswer() {
        return this.answerEdit == null ? "" : this.answerEdit.getText().toString();
    }

    /**
     * Needs a captcha row to have been built, since it writes to captchaView, progressBar and
     * errorView. On success it shows the new image and hides the spinner and error text. Otherwise
     * it hides the image and shows the error text.
     */
    public void updateCaptcha(AuthManager orderInfo) {
        this.orderInfo = orderInfo;
        this.captchaBitmap = this.orderInfo.getCaptchaBitmap();
        if (this.orderInfo != null && this.orderInfo.getCaptchaBitmap() != null) {
            this.captchaView.setImageBitmap(this.captchaBitmap);
            this.progressBar.setVisibility(View.GONE);
            this.errorView.setVisibility(View.GONE);
            this.captchaView.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.GONE);
            this.errorView.setVisibility(View.VISIBLE);
            this.captchaView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an empty string when the password row was skipped.
     */
    public String getPassword() {
        return this.passwordEdit == null ? "" : this.passwordEdit.getText().toString();
    }

    /**
     * Builds the labeled password row. The masked edit field is stored in passwordEdit for
     * getPassword.
     */
    public View createPasswordRow() {
        LinearLayout outer = new LinearLayout(AppConfig.getContext());
        LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(-1, -2);
        outerParams.topMargin = ResourceLoader.sectionMargin;
        outerParams.leftMargin = 5;
        outerParams.rightMargin = 5;
        outer.setLayoutParams(outerParams);
        outer.setOrientation(0);
        outer.setBackgroundDrawable(this.passwordBackground);
        TextView label = new TextView(AppConfig.getContext());
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
        labelParams.rightMargin = 3;
        label.setPadding(10, 5, 10, 5);
        label.setLayoutParams(labelParams);
        label.setText("\u652f\u4ed8\u5bc6\u7801:");
        label.setTextColor(0xFF818181);
        label.setTextSize(16.0f);
        outer.addView(label);
        this.passwordEdit = new EditText(AppConfig.getContext());
        // The same focus, key and touch listeners serve both edit fields. Id 1 here and id 0 on
        // answerEdit are what set the two apart.
        this.passwordEdit.setId(1);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(-1, -2);
        editParams.rightMargin = 4;
        this.passwordEdit.setLayoutParams(editParams);
        this.passwordEdit.setOnFocusChangeListener(this.focusListener);
        this.passwordEdit.setOnKeyListener(this.keyListener);
        this.passwordEdit.setOnTouchListener(this.touchListener);
        this.passwordEdit.setCursorVisible(true);
        this.passwordEdit.setSingleLine();
        this.passwordEdit.setFocusableInTouchMode(true);
        // PasswordTransformationMethod masks the typed characters on screen; getText still returns
        // the real text.
        this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.passwordEdit.setBackgroundDrawable(this.editBackground);
        this.passwordEdit.setHint("\u8bf7\u8f93\u5165\u652f\u4ed8\u5bc6\u7801");
        // Input type 0 is TYPE_NULL, so the platform soft keyboard is not offered for this field.
        // Text entry depends on the attached listeners.
        this.passwordEdit.setInputType(0);
        outer.addView(this.passwordEdit);
        return outer;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Two-line captcha block. The first line holds the label, image, spinner, error text and
     * refresh text. The second holds the answer label, the answer field and a spacer.
     */
    public View createCaptchaRow() {
        LinearLayout outer = new LinearLayout(AppConfig.getContext());
        LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(-1, -2);
        outerParams.topMargin = ResourceLoader.sectionMargin;
        outerParams.leftMargin = 5;
        outerParams.rightMargin = 5;
        outer.setLayoutParams(outerParams);
        outer.setOrientation(1);
        outer.setPadding(10, 5, 10, 5);
        outer.setBackgroundDrawable(this.captchaBackground);
        LinearLayout row1 = new LinearLayout(AppConfig.getContext());
        LinearLayout.LayoutParams row1Params = new LinearLayout.LayoutParams(-1, -2);
        row1.setPadding(10, 5, 10, 5);
        row1.setLayoutParams(row1Params);
        TextView label = new TextView(AppConfig.getContext());
        label.setText("\u9a8c\u8bc1\u7801:");
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
        labelParams.rightMargin = 6;
        // Gravity 16 centers the label vertically against the taller captcha image.
        labelParams.gravity = 16;
        label.setLayoutParams(labelParams);
        label.setTextColor(0xFF818181);
        label.setTextSize(16.0f);
        row1.addView(label);
        outer.addView(row1);
        this.captchaView = new ImageView(AppConfig.getContext());
        // The image reuses the label's params object, so it shares the 6px right margin and
        // vertical centering.
        this.captchaView.setLayoutParams(labelParams);
        if (this.captchaBitmap != null) {
            this.captchaView.setImageBitmap(this.captchaBitmap);
        } else {
            Bitmap fallback = ResourceLoader.loadBitmap(AppConfig.getContext(), "mmiap/image/vertical/yanzhengma_bg.png");
            if (fallback != null) {
                this.captchaView.setImageBitmap(fallback);
            }
        }
        row1.addView(this.captchaView);
        // A small indeterminate spinner that starts hidden; updateCaptcha also hides it once an
        // answer arrives.
        this.progressBar = new ProgressBar(AppConfig.getContext(), null, android.R.attr.progressBarStyleSmall);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(-2, -2);
        progressParams.addRule(13);
        this.progressBar.setLayoutParams(progressParams);
        this.progressBar.setIndeterminate(true);
        this.progressBar.setVisibility(View.GONE);
        row1.addView(this.progressBar);
        this.errorView = new TextView(AppConfig.getContext());
        LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(-2, -2);
        this.errorView.setLayoutParams(errorParams);
        this.errorView.setGravity(17);
        // The red refresh-failed text starts hidden, and updateCaptcha shows it only when no
        // captcha image is available.
        this.errorView.setVisibility(View.GONE);
        this.errorView.setText("\u5237\u65b0\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
        this.errorView.setTextColor(0xFFFF0000);
        row1.addView(this.errorView);
        this.unreadableView = new TextView(AppConfig.getContext());
        LinearLayout.LayoutParams unreadableParams = new LinearLayout.LayoutParams(-2, -2);
        unreadableParams.gravity = 16;
        this.unreadableView.setLayoutParams(unreadableParams);
        this.unreadableView.setPadding(1, 1, 1, 1);
        this.unreadableView.setText(Html.fromHtml("<u>\u770b\u4e0d\u6e05</u>"));
        this.unreadableView.setTextSize(16.0f);
        // -16776961 is 0xFF0000FF, opaque blue, which marks the underlined text as tappable.
        this.unreadableView.setTextColor(-16776961);
        this.bindUnreadableClick();
        row1.addView(this.unreadableView);
        LinearLayout inputRow = new LinearLayout(AppConfig.getContext());
        LinearLayout.LayoutParams inputRowParams = new LinearLayout.LayoutParams(-1, -2);
        inputRow.setPadding(10, 5, 10, 5);
        inputRow.setLayoutParams(inputRowParams);
        TextView answerLabel = new TextView(AppConfig.getContext());
        answerLabel.setText("\u8bf7\u8f93\u5165\u7b54\u6848:");
        LinearLayout.LayoutParams answerLabelParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        answerLabelParams.rightMargin = 6;
        answerLabelParams.gravity = 16;
        // The answer label also gets labelParams, so it wraps its text with the same margin and
        // centering as the first label.
        answerLabel.setLayoutParams(labelParams);
        answerLabel.setTextColor(0xFF818181);
        answerLabel.setTextSize(16.0f);
        inputRow.addView(answerLabel);
        this.answerEdit = new EditText(AppConfig.getContext());
        this.answerEdit.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        this.answerEdit.setOnKeyListener(this.keyListener);
        this.answerEdit.setOnFocusChangeListener(this.focusListener);
        this.answerEdit.setOnTouchListener(this.touchListener);
        this.answerEdit.setCursorVisible(true);
        this.answerEdit.setFocusableInTouchMode(true);
        this.answerEdit.setBackgroundDrawable(this.editBackground);
        this.answerEdit.setId(0);
        this.answerEdit.setHint("\u9a8c\u8bc1\u7801\u7b54\u6848");
        this.answerEdit.setInputType(0);
        inputRow.addView(this.answerEdit);
        // The answer field and the spacer both have weight 1, so they split the width left after
        // the label equally.
        TextView spacer = new TextView(AppConfig.getContext());
        spacer.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        inputRow.addView(spacer);
        outer.addView(inputRow);
        return outer;
    }

    /**
     * Single-line captcha row for the grouped layout. It puts the label, image, spinner, error
     * text, refresh text, answer label and answer field side by side.
     */
    public View createCaptchaRowAlt() {
        LinearLayout outer = new LinearLayout(AppConfig.getContext());
        LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(-1, -2);
        outerParams.topMargin = ResourceLoader.sectionMargin;
        outerParams.leftMargin = 5;
        outerParams.rightMargin = 5;
        outer.setLayoutParams(outerParams);
        outer.setOrientation(0);
        outer.setPadding(10, 5, 10, 5);
        outer.setBackgroundDrawable(this.captchaBackground);
        TextView label = new TextView(AppConfig.getContext());
        label.setText("\u8bf7\u8f93\u5165\u7b54\u6848:");
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
        labelParams.rightMargin = 10;
        labelParams.gravity = 16;
        label.setPadding(10, 5, 0, 5);
        label.setLayoutParams(labelParams);
        label.setTextColor(0xFF818181);
        label.setTextSize(16.0f);
        outer.addView(label);
        this.captchaView = new ImageView(AppConfig.getContext());
        this.captchaView.setLayoutParams(labelParams);
        if (this.captchaBitmap != null) {
            this.captchaView.setImageBitmap(this.captchaBitmap);
        } else {
            Bitmap fallback = ResourceLoader.loadBitmap(AppConfig.getContext(), "mmiap/image/vertical/yanzhengma_bg.png");
            if (fallback != null) {
                this.captchaView.setImageBitmap(fallback);
            }
        }
        outer.addView(this.captchaView);
        // Unlike the legacy row, the spinner here uses the default progress style rather than the
        // small style.
        this.progressBar = new ProgressBar(AppConfig.getContext());
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(-2, -2);
        progressParams.addRule(13);
        this.progressBar.setLayoutParams(progressParams);
        this.progressBar.setIndeterminate(true);
        this.progressBar.setVisibility(View.GONE);
        outer.addView(this.progressBar);
        this.errorView = new TextView(AppConfig.getContext());
        LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(-2, -2);
        this.errorView.setLayoutParams(errorParams);
        this.errorView.setGravity(17);
        this.errorView.setVisibility(View.GONE);
        this.errorView.setText("\u5237\u65b0\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
        this.errorView.setTextColor(0xFFFF0000);
        outer.addView(this.errorView);
        this.unreadableView = new TextView(AppConfig.getContext());
        LinearLayout.LayoutParams unreadableParams = new LinearLayout.LayoutParams(-2, -2);
        unreadableParams.rightMargin = 10;
        unreadableParams.gravity = 16;
        this.unreadableView.setLayoutParams(unreadableParams);
        this.unreadableView.setPadding(1, 1, 1, 1);
        this.unreadableView.setText(Html.fromHtml("<u>\u770b\u4e0d\u6e05</u>"));
        this.unreadableView.setTextSize(16.0f);
        this.unreadableView.setTextColor(-16776961);
        this.bindUnreadableClick();
        outer.addView(this.unreadableView);
        TextView answerLabel = new TextView(AppConfig.getContext());
        answerLabel.setText("\u8bf7\u8f93\u5165\u7b54\u6848:");
        LinearLayout.LayoutParams answerLabelParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        answerLabelParams.leftMargin = 10;
        answerLabelParams.rightMargin = 4;
        answerLabelParams.gravity = 16;
        // Also uses labelParams, so this label wraps its text and has the 10px right margin and
        // vertical centering.
        answerLabel.setLayoutParams(labelParams);
        answerLabel.setTextColor(0xFF818181);
        answerLabel.setTextSize(16.0f);
        outer.addView(answerLabel);
        this.answerEdit = new EditText(AppConfig.getContext());
        this.answerEdit.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        this.answerEdit.setOnKeyListener(this.keyListener);
        this.answerEdit.setOnFocusChangeListener(this.focusListener);
        this.answerEdit.setOnTouchListener(this.touchListener);
        this.answerEdit.setFocusableInTouchMode(true);
        this.answerEdit.setBackgroundDrawable(this.editBackground);
        this.answerEdit.setId(0);
        this.answerEdit.setHint("\u9a8c\u8bc1\u7801\u7b54\u6848");
        this.answerEdit.setInputType(0);
        outer.addView(this.answerEdit);
        // The spacer shares the leftover width equally with the answer field.
        TextView spacer = new TextView(AppConfig.getContext());
        spacer.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        outer.addView(spacer);
        LinearLayout wrapper = new LinearLayout(AppConfig.getContext());
        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(-1, -2);
        wrapper.setPadding(10, 5, 10, 5);
        wrapper.setLayoutParams(wrapperParams);
        return outer;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds the content on every call rather than once in the constructor, so the layout reflects
     * the current order info and wideLayout flag.
     */
    @Override
    public void show() {
        // Backgrounds must be loaded before building, because the row builders read the background
        // fields directly and would get null otherwise.
        this.loadBackgrounds();
        View content = this.buildContent();
        this.setContentView(content);
        // With cancelable off, the back key and outside touches do not dismiss the dialog.
        this.setCancelable(false);
        super.show();
    }

}
