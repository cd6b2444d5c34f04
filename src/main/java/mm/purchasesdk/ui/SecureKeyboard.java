/*
 * Shows an on-screen numeric keypad in a PopupWindow, with a delete key and a hide key. Its ten
 * digit keys are placed in random order each time a layout is built. Key backgrounds are loaded
 * from asset images in the constructor. show picks the layout from the screen orientation, builds
 * the view once and shows the popup at the bottom of the anchor's window. Each button carries an
 * Integer tag (0 digit, 1 delete, 2 hide), which the shared click, touch and long-click listeners
 * use to tell keys apart.
 */
package mm.purchasesdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

import mm.purchasesdk.util.AppConfig;

public class SecureKeyboard
{
    /**
     * Package-private drawables, filled once by loadImages from the constructor. Any that failed
     * to load stay null.
     */
    Drawable buttonBackground;
    Drawable deleteBackground;
    Drawable deletePressBackground;
    Drawable hideBackground;
    Drawable pressBackground;
    Drawable hidePressBackground;
    /**
     * Created on the first show and reused afterwards, so the key order chosen then stays the same
     * for later shows of this instance.
     */
    PopupWindow popupWindow;
    /**
     * rootView is made visible again when the hide key is pressed.
     */
    View rootView;
    /**
     * hostView is the anchor from the latest show, and the hide key scrolls it back to the origin.
     */
    View hostView;
    private Drawable keyboardBackground;
    /**
     * One listener of each kind is shared by all keys, and each listener tells keys apart by their
     * Integer tag.
     */
    private View.OnTouchListener touchListener = new KeyTouchListener(this);
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Built lazily on the first keyCode call.
     */
    private HashMap keyCodeMap;
    /**
     * true selects buildLayout (three rows) and false selects buildVerticalLayout (two rows). show
     * overwrites this value from ResourceLoader.landscape.
     */
    private Boolean vertical;

    public SecureKeyboard(View rootView, Boolean vertical)
    {
        clickListener = new KeyClickListener(this);
        longClickListener = new KeyLongClickListener(this);

        this.keyCodeMap = null;
        this.vertical = Boolean.valueOf(true);
        this.vertical = vertical;
        this.rootView = rootView;
        // A missing image is only printed here. Construction still succeeds, but the backgrounds
        // after the failing one stay null.
        try
        {
            loadImages();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Maps a key label to an Android KeyEvent code. Digit text, back, clear and delete are known,
     * and any other label yields 0.
     */
    int keyCode(String key)
    {
        if (keyCodeMap == null)
        {
            keyCodeMap = new HashMap();
            keyCodeMap.put("0", Integer.valueOf(KeyEvent.KEYCODE_0));
            keyCodeMap.put("1", Integer.valueOf(KeyEvent.KEYCODE_1));
            keyCodeMap.put("2", Integer.valueOf(KeyEvent.KEYCODE_2));
            keyCodeMap.put("3", Integer.valueOf(KeyEvent.KEYCODE_3));
            keyCodeMap.put("4", Integer.valueOf(KeyEvent.KEYCODE_4));
            keyCodeMap.put("5", Integer.valueOf(KeyEvent.KEYCODE_5));
            keyCodeMap.put("6", Integer.valueOf(KeyEvent.KEYCODE_6));
            keyCodeMap.put("7", Integer.valueOf(KeyEvent.KEYCODE_7));
            keyCodeMap.put("8", Integer.valueOf(KeyEvent.KEYCODE_8));
            keyCodeMap.put("9", Integer.valueOf(KeyEvent.KEYCODE_9));
            keyCodeMap.put("back", Integer.valueOf(KeyEvent.KEYCODE_BACK));
            keyCodeMap.put("clear", Integer.valueOf(KeyEvent.KEYCODE_CLEAR));
            keyCodeMap.put("delete", Integer.valueOf(KeyEvent.KEYCODE_DEL));
        }

        return keyCodeMap.get(key) != null ? ((Integer)keyCodeMap.get(key)).intValue() : 0;
    }

    /**
     * Builds the three-row keypad: three random digits plus delete, then four digits, then three
     * digits plus hide. All digit keys share the cached buttonBackground drawable.
     */
    private View buildLayout(Context context)
    {
        LinearLayout root = new LinearLayout(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Orientation 1 is VERTICAL, so the rows
        // stack top to bottom.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        root.setOrientation(1);
        root.setLayoutParams(layoutParams);
        root.setBackgroundDrawable(this.keyboardBackground);
        root.setPadding(5, 5, 5, 5);
        LinkedList digitButtons = new LinkedList();
        for (int i = 0; i < 10; i++)
        {
            Button button = new Button(context);
            button.setPadding(1, 1, 1, 1);
            button.setBackgroundDrawable(this.buttonBackground);
            button.setText(String.valueOf(i));
            button.setTextSize(25.0F);
            button.setOnClickListener(this.clickListener);
            button.setOnTouchListener(this.touchListener);
            // Tag 0 marks a digit key for the click listener.
            button.setTag(Integer.valueOf(0));
            digitButtons.add(button);
        }
        Random random = new Random();
        int j = 0;
        LinearLayout firstRow = new LinearLayout(context);
        // Height 0 with weight 1 makes all rows share the keypad height equally.
        firstRow.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
        firstRow.setBackgroundColor(0);
        while (j < 3)
        {
            // Drawing a random index from the shrinking list shuffles the buttons without repeats.
            // The first draw picks from 10 buttons (index 0..9) and the second from 9. The bound
            // 10 - j equals the list size only because each row continues the same count.
            Button digitButton = (Button)digitButtons.remove(random.nextInt(10 - j));
            LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
            digitParams.rightMargin = 5;
            digitParams.bottomMargin = 5;
            digitButton.setLayoutParams(digitParams);
            firstRow.addView(digitButton);
            j++;
        }
        Button deleteButton = new Button(context);
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        deleteParams.bottomMargin = 5;
        deleteButton.setLayoutParams(deleteParams);
        deleteButton.setBackgroundDrawable(this.deleteBackground);
        // Tag 1 marks the delete key. Only this key gets the long-click listener, which clears the
        // input.
        deleteButton.setTag(Integer.valueOf(1));
        deleteButton.setOnTouchListener(this.touchListener);
        deleteButton.setOnLongClickListener(this.longClickListener);
        deleteButton.setOnClickListener(this.clickListener);
        firstRow.addView(deleteButton);
        root.addView(firstRow);
        LinearLayout secondRow = new LinearLayout(context);
        secondRow.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
        secondRow.setBackgroundColor(0);
        int k = 3;
        while (k < 7)
        {
            Button digitButton = (Button)digitButtons.remove(random.nextInt(10 - k));
            LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
            // The fourth key ends its row, so it gets no right margin.
            if (k != 6)
                digitParams.rightMargin = 5;
            digitParams.bottomMargin = 5;
            digitButton.setLayoutParams(digitParams);
            secondRow.addView(digitButton);
            k++;
        }
        root.addView(secondRow);
        LinearLayout thirdRow = new LinearLayout(context);
        thirdRow.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
        thirdRow.setBackgroundColor(0);
        // Takes the last three buttons with bounds 3, 2 and 1, so the final draw is always index 0
        // and the list ends empty.
        for (int l = 7; l < 10; l++)
        {
            Button digitButton = (Button)digitButtons.remove(random.nextInt(10 - l));
            LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
            digitParams.rightMargin = 5;
            digitParams.bottomMargin = 5;
            digitButton.setLayoutParams(digitParams);
            thirdRow.addView(digitButton);
        }
        Button hideButton = new Button(context);
        LinearLayout.LayoutParams hideParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        hideParams.bottomMargin = 5;
        hideButton.setLayoutParams(hideParams);
        hideButton.setBackgroundDrawable(this.hideBackground);
        // Tag 2 marks the hide key, which closes the popup when clicked.
        hideButton.setTag(Integer.valueOf(2));
        hideButton.setOnTouchListener(this.touchListener);
        hideButton.setOnClickListener(this.clickListener);
        thirdRow.addView(hideButton);
        root.addView(thirdRow);
        return root;
    }

    /**
     * Throws instead of returning null, so callers never receive a null bitmap.
     */
    private Bitmap loadBitmap(String path)
            throws Exception
    {
        Bitmap bitmap = ResourceLoader.loadAsset(AppConfig.getContext(), path);
        if (bitmap == null)
            throw new Exception("error," + path + " is not exist!");
        return bitmap;
    }

    /**
     * Builds the two-row keypad: five random digits plus delete, then five digits plus hide. Digit
     * backgrounds are new BitmapDrawables over one bitmap loaded here, not the cached
     * buttonBackground. A missing image aborts the whole build with an exception.
     */
    private View buildVerticalLayout(Context context)
            throws Exception
    {
        LinearLayout root = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(-1, -2);
        root.setOrientation(1);
        root.setLayoutParams(rootParams);
        root.setBackgroundDrawable(this.keyboardBackground);
        root.setPadding(5, 5, 5, 5);
        Bitmap buttonBitmap = loadBitmap("mmiap/image/vertical/keyboard_button.png");
        LinkedList digitButtons = new LinkedList();
        for (int i = 0; i < 10; i++)
        {
            Button button = new Button(context);
            button.setPadding(1, 1, 1, 1);
            if (buttonBitmap != null)
                button.setBackgroundDrawable(new BitmapDrawable(buttonBitmap));
            button.setText(String.valueOf(i));
            button.setTextSize(25.0F);
            button.setOnClickListener(this.clickListener);
            button.setOnTouchListener(this.touchListener);
            button.setTag(Integer.valueOf(0));
            digitButtons.add(button);
        }
        LinearLayout firstRow = new LinearLayout(context);
        firstRow.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
        firstRow.setBackgroundColor(0);
        Random random = new Random();
        int j = 0;
        while (j < 5)
        {
            Button digitButton = (Button)digitButtons.remove(random.nextInt(10 - j));
            LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
            digitParams.rightMargin = 5;
            digitParams.bottomMargin = 5;
            digitButton.setLayoutParams(digitParams);
            firstRow.addView(digitButton);
            j++;
        }
        Button deleteButton = new Button(context);
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        deleteParams.bottomMargin = 5;
        deleteButton.setLayoutParams(deleteParams);
        deleteButton.setBackgroundDrawable(this.deleteBackground);
        deleteButton.setTag(Integer.valueOf(1));
        deleteButton.setOnLongClickListener(this.longClickListener);
        deleteButton.setOnTouchListener(this.touchListener);
        deleteButton.setOnClickListener(this.clickListener);
        firstRow.addView(deleteButton);
        root.addView(firstRow);
        LinearLayout secondRow = new LinearLayout(context);
        secondRow.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
        secondRow.setBackgroundColor(0);
        // k continues from 5, so 10 - k matches the buttons left, with bounds 5, 4, 3, 2 and 1.
        for (int k = 5; k < 10; k++)
        {
            Button digitButton = (Button)digitButtons.remove(random.nextInt(10 - k));
            LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
            digitParams.rightMargin = 5;
            digitParams.bottomMargin = 5;
            digitButton.setLayoutParams(digitParams);
            secondRow.addView(digitButton);
        }
        Button hideButton = new Button(context);
        LinearLayout.LayoutParams hideParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        hideParams.bottomMargin = 5;
        hideButton.setLayoutParams(hideParams);
        hideButton.setBackgroundDrawable(this.hideBackground);
        hideButton.setTag(Integer.valueOf(2));
        hideButton.setOnTouchListener(this.touchListener);
        hideButton.setOnClickListener(this.clickListener);
        secondRow.addView(hideButton);
        root.addView(secondRow);
        return root;
    }

    /**
     * Loads each of the seven backgrounds only while its field is still null. The first missing
     * asset throws, which stops the remaining ones from loading. The keyboard background is read
     * directly through ResourceLoader, and the rest go through loadBitmap.
     */
    private void loadImages()
            throws Exception
    {
        if (this.keyboardBackground == null)
        {
            Bitmap bitmap = ResourceLoader.loadAsset(AppConfig.getContext(), "mmiap/image/vertical/keyboard_bg.png");
            if (bitmap == null)
                throw new Exception("error!mmiap/image/vertical/keyboard_bg.pngread failed!");
            this.keyboardBackground = new BitmapDrawable(bitmap);
        }
        if (this.buttonBackground == null)
        {
            Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button.png");
            if (bitmap == null)
                throw new Exception("error!mmiap/image/vertical/keyboard_button.pngread failed!");
            this.buttonBackground = new BitmapDrawable(bitmap);
        }
        if (this.deleteBackground == null)
        {
            Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_delete.png");
            if (bitmap == null)
                throw new Exception("error!mmiap/image/vertical/keyboard_button_delete.pngread failed!");
            this.deleteBackground = new BitmapDrawable(bitmap);
        }
        if (this.hideBackground == null)
        {
            Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_hide.png");
            if (bitmap == null)
                throw new Exception("error!mmiap/image/vertical/keyboard_button_hide.pngread failed!");
            this.hideBackground = new BitmapDrawable(bitmap);
        }
        if (this.pressBackground == null)
        {
            Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_press.png");
            if (bitmap == null)
                throw new Exception("error!mmiap/image/vertical/keyboard_button_press.pngread failed!");
            this.pressBackground = new BitmapDrawable(bitmap);
        }
        if (this.hidePressBackground == null)
        {
            Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_hide_press.png");
            if (bitmap == null)
                throw new Exception("error!mmiap/image/vertical/keyboard_button_hide_press.pngread failed!");
            this.hidePressBackground = new BitmapDrawable(bitmap);
        }
        if (this.deletePressBackground == null)
        {
            Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_delete_press.png");
            if (bitmap == null)
                throw new Exception("error!mmiap/image/vertical/keyboard_button_delete_press.pngread failed!");
            this.deletePressBackground = new BitmapDrawable(bitmap);
        }
    }

    /**
     * Builds a new view, with a new random key order, on every call.
     */
    public View createView()
            throws Exception
    {
        return this.vertical.booleanValue() ? buildLayout(AppConfig.getContext()) : buildVerticalLayout(AppConfig.getContext());
    }

    public void show(View anchor)
            throws Exception
    {
        this.hostView = anchor;
        // Portrait selects the three-row layout and landscape the two-row one, whatever the
        // constructor received.
        this.vertical = Boolean.valueOf(!ResourceLoader.landscape);
        // The popup is created only once, with full width and the height from
        // ResourceLoader.keyboardHeight. A later orientation change therefore does not rebuild it.
        if (this.popupWindow == null)
            this.popupWindow = new PopupWindow(createView(), -1, ResourceLoader.keyboardHeight);
        // 80 is Gravity.BOTTOM. The isShowing check keeps a repeated show from displaying the
        // popup a second time.
        if (!this.popupWindow.isShowing())
            this.popupWindow.showAtLocation(this.hostView, 80, 0, 0);
    }
}
