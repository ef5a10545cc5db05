package com.elmevan.wjw.prophetesports.beans;

/**
 * One of the user's exchanges: status "1" is done, and the goods exchanged.
 */
public class MyGoods {

    private String status;
    private Goods exchange;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Goods getExchange() {
        return exchange;
    }

    public void setExchange(Goods exchange) {
        this.exchange = exchange;
    }
}
