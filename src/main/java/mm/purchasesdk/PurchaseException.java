/*
 * Carries a PurchaseCode status out of a failed request. Unchecked, as its callers declare
 * nothing.
 */
package mm.purchasesdk;

public class PurchaseException extends RuntimeException {
    public final int code;

    public PurchaseException(int code) {
        super("purchase status " + code);
        this.code = code;
    }
}
