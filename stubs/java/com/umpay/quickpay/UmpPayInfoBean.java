// Stand-in for the UmPay quick-pay SDK (com.umpay.quickpay, not served by any registry; a payment service
// that can't be had here): the payer's details handed to a payment.
package com.umpay.quickpay;

public class UmpPayInfoBean {
}
