/*
 * One product line of an order: its id, label and value, and the colours they are shown in.
 */
package mm.purchasesdk.ui;

public class ItemView {
    public String id;
    public String label;
    public String value;
    public int labelColor = 0xFF818181;
    public int valueColor = 0xFF000000;
}
