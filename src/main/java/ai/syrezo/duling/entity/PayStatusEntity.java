package ai.syrezo.duling.entity;

/**
 * Pay status of an order; payStatus is "Paid" once paid.
 */
public class PayStatusEntity {
    private String amount;
    private String orderId;
    /**
     * Compared as text: only an exact, case-sensitive equals with "Paid" matches the paid state.
     * setPayStatus changes only this object.
     */
    private String payStatus;

    public String getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
