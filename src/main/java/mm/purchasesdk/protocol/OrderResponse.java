/*
 * Reply to an order-id query: return code, order id, trade id and pay code.
 */
package mm.purchasesdk.protocol;

public class OrderResponse extends BaseResponse {
    private String tradeId;
    private String payCode;

    public String getTradeId() {
        return tradeId;
    }

    public String getPayCode() {
        return payCode;
    }

    @Override
    protected void setField(String name, String value) {
        if ("TradeID".equals(name)) {
            tradeId = value;
        } else if ("PayCode".equals(name)) {
            payCode = value;
        } else {
            super.setField(name, value);
        }
    }
}
