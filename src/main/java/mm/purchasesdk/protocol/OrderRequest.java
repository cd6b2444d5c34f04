/*
 * Asks the billing server for the user's order of the current pay code.
 */
package mm.purchasesdk.protocol;

public class OrderRequest extends AuthRequest {
    public OrderRequest() {
        super("Trusted2QueryReq");
    }
}
