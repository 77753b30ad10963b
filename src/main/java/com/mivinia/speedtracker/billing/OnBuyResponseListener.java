/*
 * Callback contract with one method that asks an implementer to refresh item status.
 */
package com.mivinia.speedtracker.billing;

public interface OnBuyResponseListener {

    void updateItemsStatus();

}
