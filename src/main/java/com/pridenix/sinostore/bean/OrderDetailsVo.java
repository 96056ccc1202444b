/*
 * Full view of one order: it inherits order_num, shop name, status and goods from OrderVo and adds
 * invoice, contact, address, totals, freight, note, receipt and shipping fields.
 */
package com.pridenix.sinostore.bean;

/**
 * 订单详情
 */
public class OrderDetailsVo extends OrderVo {

	private static final long serialVersionUID = 1L;

	/**
	 * Nested InvoiceVo; stays null until setInvoice is called.
	 */
	private InvoiceVo invoice;
	/**
	 * Creation time kept as a raw string; nothing here parses or checks its format.
	 */
	private String create_time;
	private String connect_name;
	private String connect;
	private String address;
	/**
	 * Cash and points totals are separate strings, matching the cash_spend and spending pair on
	 * each Goods line.
	 */
	private String cash_pay_total;
	private String spending_total;
	private String freight;
	private String note;
	private String end_receipt;
	/**
	 * Same flag name as in SubmitOrderVo, also kept as a string.
	 */
	private String is_act;
	/**
	 * Courier name and waybill number together identify the shipment; both are plain strings.
	 */
	private String express_name;
	private String waybill_num;

	public InvoiceVo getInvoice() {
		return invoice;
	}

	public void setInvoice(InvoiceVo invoice) {
		this.invoice = invoice;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getConnect_name() {
		return connect_name;
	}

	public void setConnect_name(String connect_name) {
		this.connect_name = connect_name;
	}

	public String getConnect() {
		return connect;
	}

	public void setConnect(String connect) {
		this.connect = connect;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCash_pay_total() {
		return cash_pay_total;
	}

	public void setCash_pay_total(String cash_pay_total) {
		this.cash_pay_total = cash_pay_total;
	}

	public String getSpending_total() {
		return spending_total;
	}

	public void setSpending_total(String spending_total) {
		this.spending_total = spending_total;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getEnd_receipt() {
		return end_receipt;
	}

	public void setEnd_receipt(String end_receipt) {
		this.end_receipt = end_receipt;
	}

	public String getIs_act() {
		return is_act;
	}

	public void setIs_act(String is_act) {
		this.is_act = is_act;
	}

	public String getExpress_name() {
		return express_name;
	}

	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}

	public String getWaybill_num() {
		return waybill_num;
	}

	public void setWaybill_num(String waybill_num) {
		this.waybill_num = waybill_num;
	}
}
