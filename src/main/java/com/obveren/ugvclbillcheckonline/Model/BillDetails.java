package com.obveren.ugvclbillcheckonline.Model;

/**
 * One consumer's bill as the server's "data" object holds it; Gson fills it by field name, and the
 * saved consumers list stores it the same way.
 */
public class BillDetails {
    private String consumerNumber;
    private String consumerName;
    private String billDate;
    private String dueDate;
    private String lastReading;
    private String unitConsumed;
    private String dueAmount;
    private String lastPaymentDate;
    private String lastPayment;

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getLastReading() {
        return lastReading;
    }

    public String getUnitConsumed() {
        return unitConsumed;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public String getLastPaymentDate() {
        return lastPaymentDate;
    }

    public String getLastPayment() {
        return lastPayment;
    }
}
