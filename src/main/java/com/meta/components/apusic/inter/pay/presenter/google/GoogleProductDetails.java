/*
 * Plain holder for one product's store data, filled through setters and read back through getters,
 * with no checks or conversions in between.
 */
package com.meta.components.apusic.inter.pay.presenter.google;

/**
 * One store product as sent to Unity (fastjson serialises the getters: the names are the JSON keys).
 */
public class GoogleProductDetails {
    private String productId;
    /**
     * Price in micro-units of priceCurrencyCode, where one unit is 1,000,000 micros, e.g. 1990000
     * means 1.99.
     */
    private long priceAmountMicros;
    private String formattedPrice;
    private String priceCurrencyCode;
    private String name;
    private String title;
    private String description;
    private String productType;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public long getPriceAmountMicros() { return priceAmountMicros; }
    public void setPriceAmountMicros(long priceAmountMicros) { this.priceAmountMicros = priceAmountMicros; }
    public String getFormattedPrice() { return formattedPrice; }
    public void setFormattedPrice(String formattedPrice) { this.formattedPrice = formattedPrice; }
    public String getPriceCurrencyCode() { return priceCurrencyCode; }
    public void setPriceCurrencyCode(String priceCurrencyCode) { this.priceCurrencyCode = priceCurrencyCode; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getProductType() { return productType; }
    public void setProductType(String productType) { this.productType = productType; }
}
