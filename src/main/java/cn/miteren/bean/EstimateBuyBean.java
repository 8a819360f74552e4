/*
 * Pre-purchase estimate response. Data holds price figures, a sale info text, an optional extra
 * product with its price, and a Discount with a whole-pack rate and a per-month rate list.
 */
package cn.miteren.bean;

import java.util.List;

public class EstimateBuyBean {


    /**
     * Data : {"Price":365,"OriginPrice":390,"CurrentPrice":365,"OriginMoney":25,"OtherProductName":"福利产品名字","TotalCount":1,"SaleInfo":"剩余170/175件","OtherIsProduct":true,"OtherAllPrice":9.9,"Discount":{"AllPackDiscount":0.15,"MonthDiscountList":[{"Discount":0.94466753,"TotalMonth":6},{"Discount":0.44444444,"TotalMonth":12}]}}
     * Message :
     * ResultCode : 1
     */
    /**
     * Price : 365.0
     * OriginPrice : 390.0
     * CurrentPrice : 365.0
     * OriginMoney : 25.0
     * OtherProductName : 福利产品名字
     * TotalCount : 1
     * SaleInfo : 剩余170/175件
     * OtherIsProduct : true
     * OtherAllPrice : 9.9
     * Discount : {"AllPackDiscount":0.15,"MonthDiscountList":[{"Discount":0.94466753,"TotalMonth":6},{"Discount":0.44444444,"TotalMonth":12}]}
     */

    public Data Data;
    public String Message;
    public int ResultCode;

    public class Data {
        /**
         * In the sample OriginMoney 25 equals OriginPrice 390 minus CurrentPrice 365, and Price
         * 365 equals CurrentPrice.
         */
        public double Price;
        public double OriginPrice;
        public double CurrentPrice;
        public double OriginMoney;
        public String OtherProductName;
        public int TotalCount;
        /**
         * Display text; the sample reads 170 of 175 remaining.
         */
        public String SaleInfo;
        /**
         * OtherIsProduct goes with OtherProductName and OtherAllPrice, which is 9.9 in the sample.
         */
        public boolean OtherIsProduct;
        public double OtherAllPrice;
        public Discount Discount;

        public class Discount {
            /**
             * AllPackDiscount : 0.15
             * MonthDiscountList : [{"Discount":0.94466753,"TotalMonth":6},{"Discount":0.44444444,"TotalMonth":12}]
             */

            public double AllPackDiscount;
            public List<MonthDiscountList> MonthDiscountList;

            /**
             * Each entry pairs a month count with a rate, e.g. 6 months with 0.94466753 and 12
             * months with 0.44444444; entries are matched by TotalMonth, not by list position.
             */
            public class MonthDiscountList {
                /**
                 * Discount : 0.94466753
                 * TotalMonth : 6
                 */

                public double Discount;
                public int TotalMonth;
            }
        }
    }
}
