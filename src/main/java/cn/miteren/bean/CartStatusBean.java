/*
 * Cart status response: result code, message and a CartStatusData with an availability Status,
 * item Count, a sale info text and the total price.
 */
package cn.miteren.bean;

public class CartStatusBean {

    /**
     * ResultCode:1,
     * Message:"",
     * Data:CartStatusData
     */

    public int ResultCode;
    public String Message;
    public CartStatusData Data;

    public class CartStatusData {
        /**
         * Status：1可用，0不可用
         * Count：购物车数量
         * ActivityNoStartSaleInfo:"未有激活权益"
         * TotalPrice: 总价
         */
        public int Status;
        public int Count;
        public String ActivityNoStartSaleInfo;
        /**
         * A boxed Double, so it is null when it was never set; unboxing it without a null check
         * throws a NullPointerException.
         */
        public Double TotalPrice;
    }

}
