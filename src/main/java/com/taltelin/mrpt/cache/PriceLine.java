/*
 * Carries one price line, a upc code with its total price and quantity, as a plain serializable
 * value.
 */
package com.taltelin.mrpt.cache;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so one is derived from the class shape, and changing fields
 * breaks reading older serialized forms.
 */
public class PriceLine implements Serializable {
    private String upc ;
    private Float totalPrice;
    private Float quantity;

    public PriceLine(){}

    /**
     * price becomes totalPrice and quant becomes quantity.
     */
    public PriceLine(String upc, Float price, Float quant) {
        this.upc = upc;
        this.totalPrice = price;
        this.quantity = quant;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public String getUpc() {
        return upc;
    }

    public void setTotalPrice(Float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Float getTotalPrice() {
        return totalPrice;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public Float getQuantity() {
        return quantity;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("upc=");
        sb.append(this.getUpc());
        sb.append(";");

        sb.append("totalprice=");
        sb.append(this.getTotalPrice());
        sb.append(";");

        sb.append("quanty=");
        sb.append(this.getQuantity());
        sb.append(";");

        return sb.toString();
    }

}
