/*
 * Callback contract for a payment run: success, failure and cancel get the request and response
 * maps, onPayfortFailed gets the exception, and onFortPaymentValidated reports a later validation
 * result.
 */
package com.welletra.b_payment_gateway.payfort;

import com.welletra.b_payment_gateway.models.FortObject;

import java.util.Map;

public interface OnPayfortExecutedListener {
    void onFortSuccessPayment(Map<String, Object> requestMap, Map<String, Object> responseMap, FortObject fortObject);

    void onFortFailurePayment(Map<String, Object> requestMap, Map<String, Object> responseMap);

    void onFortCancelPayment(Map<String, Object> requestMap, Map<String, Object> responseMap);

    void onPayfortFailed(Exception e);
    void onFortPaymentValidated(FortObject fortObject,boolean isReportSucceeded);
}
