/*
 * Holds the results of a subscription check: two int codes, a status text and an end date stored
 * as a long. The accessors only store and return values.
 */
package com.ixdevel.haberturk.modules;

public class UyeControl {
    /**
     * Stored as int rather than boolean; both read 0 when never set.
     */
    private int SubscriptionOK;
    private int SubscriptionStatus;
    private String SubscriptionStatusText;
    /**
     * A long that reads 0 when never set; this class fixes no unit for it.
     */
    private long SubscriptionEndDate;

    public int getSubscriptionOK() {
        return SubscriptionOK;
    }

    public void setSubscriptionOK(int subscriptionOK) {
        SubscriptionOK = subscriptionOK;
    }

    public int getSubscriptionStatus() {
        return SubscriptionStatus;
    }

    public void setSubscriptionStatus(int subscriptionStatus) {
        SubscriptionStatus = subscriptionStatus;
    }

    public String getSubscriptionStatusText() {
        return SubscriptionStatusText;
    }

    public void setSubscriptionStatusText(String subscriptionStatusText) {
        SubscriptionStatusText = subscriptionStatusText;
    }

    public long getSubscriptionEndDate() {
        return SubscriptionEndDate;
    }

    public void setSubscriptionEndDate(long subscriptionEndDate) {
        SubscriptionEndDate = subscriptionEndDate;
    }
}
