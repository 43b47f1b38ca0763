package com.solbelor.pay;

public class PayItem {
    public int index;

    public int[] activePayTypes;
    public String pid;// product id
    public float price;// product price
    public String title;// product name

    public String desc;// for description

    public String packageName;// for verify
    public int count;
    public int payType;
}
