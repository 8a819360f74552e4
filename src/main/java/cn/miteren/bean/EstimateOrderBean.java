/*
 * Order creation response: Data carries the order number, paid and needed amounts as nullable
 * Doubles, the creation time as text, a bought flag and a PayFunc listing the payment buttons to
 * show.
 */
package cn.miteren.bean;

public class EstimateOrderBean {
    /**
     * ResultCode : 1
     * Data : {"OrderNumber":"L1806051923515449bfa573","Hasmoney":0,"NeedMoney":100,"CreateTime":"2018-06-05T19:23:51.9448153+08:00"}
     * Message:""
     */



        public int ResultCode;
        public Data Data;
        public String Message;

        public static class Data {
            /**
             * OrderNumber : L1806051923515449bfa573
             * Hasmoney : 0
             * NeedMoney : 100
             * CreateTime : 2018-06-05T19:23:51.9448153+08:00
             */

            public String OrderNumber;
            /**
             * In the sample Hasmoney is 0 and NeedMoney is 100; both are boxed, so either can be
             * null.
             */
            public Double Hasmoney;
            /**
             * Kept as a string in ISO-8601 form with a time offset, as the sample shows.
             */
            public String CreateTime;
            public Double NeedMoney;
            public boolean IsBuy;
            public PayFunc PayFunc;

            /**
             * Static nested at every level, which lets AppointmentInfo refer to
             * EstimateOrderBean.Data.PayFunc without any outer instance.
             */
            public static class PayFunc {
                public int[] ShowButton;
            }
        }


}
