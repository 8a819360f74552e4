/*
 * Models a payment-order response whose Data holds the parameters for a payment call, all as
 * strings, so even amount and sign arrive as text.
 */
package cn.miteren.bean;

public class HuaWeiPayBean {
    public String Message;
    public int ResultCode;
    public HuaWeiPayData Data;
    public class HuaWeiPayData{
        public String amount;
        public String applicationID;
        public String requestId;
        public String serviceCatalog;
        public String extReserved;
        public String sdkChannel;
        public String sign;
        public String merchantId;
        public String merchantName;
        public String productName;
        public String productDesc;
    }
}
