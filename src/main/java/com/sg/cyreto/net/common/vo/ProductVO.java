/*
 * Membership product from the server with a name, price and sku, plus a local selection flag.
 */
package com.sg.cyreto.net.common.vo;

/**
 * 会员商品；checked 只在本地记录列表里的选中项。
 */
public class ProductVO {
    private String name;
    private double price;
    private String sku;
    /**
     * Because the field is transient, Gson skips it by default, so it starts false on every parsed
     * item.
     */
    private transient boolean checked;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
