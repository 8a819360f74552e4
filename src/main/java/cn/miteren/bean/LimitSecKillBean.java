/*
 * Models a list of limited-time sale products with normal and activity prices, sale status,
 * progress and timing.
 */
package cn.miteren.bean;

import java.util.List;

public class LimitSecKillBean {

    public String Message;
    public int ResultCode;
    public List<LimitSecKillData> Data;

    public class LimitSecKillData {

        public String ProductsId;
        public String Title;
        /**
         * Price and ActivityPrice are boxed Doubles and may be null, unlike the int and long
         * fields, which default to 0.
         */
        public Double Price;
        public Double ActivityPrice;
        public String Img;
        public String DetailUrl;
        public int LimitSaleCount;
        public String SaleInfo;
        public int ActivityStatus;
        public long ActivityTime;
        public String ActivitySuperscript;
        public int Progress;

        /*秒杀*/
        public int Seconds;

    }
}
