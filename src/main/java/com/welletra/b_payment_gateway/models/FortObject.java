/*
 * Mutable holder passed between the payment steps. Every value is a String, the amount included.
 * This lets the prepare reply's TotalAmount and Reference, also strings, be stored through the two
 * setters without conversion.
 */
package com.welletra.b_payment_gateway.models;

/**
 * One card payment through Payfort: what is bought and by whom, the merchant's Payfort
 * credentials, and what the payment steps fill in (amount and merchant reference from the
 * prepare call, the Payfort id of the payment).
 */
public class FortObject {

    private String currency;
    private String description;
    private String profileID;
    private String denomination;
    private String merchantIdentifier;
    private String accessCode;
    private String requetPhrase;
    private String customerEmail;
    private String customerName;
    /**
     * Null until setAmount stores the prepared total.
     */
    private String amount;
    /**
     * Null until setMerchantReference stores the prepare call's reference.
     */
    private String merchantReference;
    private String fortID;

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getProfileID() {
        return profileID;
    }

    public String getDenomination() {
        return denomination;
    }

    public String getMerchantIdentifier() {
        return merchantIdentifier;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getRequetPhrase() {
        return requetPhrase;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMerchantReference() {
        return merchantReference;
    }

    public void setMerchantReference(String merchantReference) {
        this.merchantReference = merchantReference;
    }

    public String getFortID() {
        return fortID;
    }
}
