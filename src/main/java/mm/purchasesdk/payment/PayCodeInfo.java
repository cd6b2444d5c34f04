/*
 * What the server says about the pay code being ordered: payment types, the user's phone number
 * and the product items (label and value) in the order given.
 */
package mm.purchasesdk.payment;

import java.util.ArrayList;
import java.util.HashMap;

import mm.purchasesdk.ui.ItemView;

public class PayCodeInfo {
    private final ArrayList<Integer> types = new ArrayList<Integer>();
    private final ArrayList<String> mobiles = new ArrayList<String>();
    private final ArrayList<String> itemKeys = new ArrayList<String>();
    private final HashMap<String, ItemView> items = new HashMap<String, ItemView>();

    public void addType(Integer type) {
        types.add(type);
    }

    public void addMobile(String mobile) {
        mobiles.add(mobile);
    }

    public void addItemName(String name) {
        itemKeys.add(name);
    }

    public void addItem(String name, ItemView item) {
        items.put(name, item);
    }

    public HashMap<String, ItemView> getItems() {
        return items;
    }

    public ArrayList<String> getItemKeys() {
        return itemKeys;
    }

    public String getPhoneNumber() {
        return mobiles.isEmpty() ? "" : mobiles.get(0);
    }
}
