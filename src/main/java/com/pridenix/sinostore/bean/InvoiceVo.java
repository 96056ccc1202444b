/*
 * Invoice details of an order, a title and a category as plain strings; OrderDetailsVo holds one
 * in its invoice field.
 */
package com.pridenix.sinostore.bean;

import java.io.Serializable;

/**
 * 发票
 */
public class InvoiceVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String invoice_title;
	private String invoice_category;

	public String getInvoice_title() {
		return invoice_title;
	}

	public void setInvoice_title(String invoice_title) {
		this.invoice_title = invoice_title;
	}

	public String getInvoice_category() {
		return invoice_category;
	}

	public void setInvoice_category(String invoice_category) {
		this.invoice_category = invoice_category;
	}
}
