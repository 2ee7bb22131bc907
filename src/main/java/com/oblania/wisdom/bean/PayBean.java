/*
 * Holds a payment order's fields as plain strings, each defaulting to empty.
 */
package com.oblania.wisdom.bean;

public class PayBean {
    public String body = "";
    public String total_fee = "";
    public String subject = "";
    public String out_trade_no ="";
    public String partner = "";
    public String notify_url = "";
    public String seller_id ="";
}
