/*
 * Response with a result code, a message and a Data payload that holds an IsShow flag, a button
 * title and a nested WchatInfo block of QR-code URL, titles and Weixin texts.
 */
package cn.miteren.bean;

public class AddWeiXinBean {

    public int ResultCode;
    public Data Data;
    public String Message;

    /**
     * A non-static inner class, so each Data instance is bound to an enclosing AddWeiXinBean.
     */
    public class Data {
        public Boolean IsShow;
        public String ButtonTitle;
        public WchatInfo WchatInfo;

        public class WchatInfo {
            public String QrCodeUrl;
            public String Title;
            public String Info;
            public String Weixin;
            public String WeixinInfo;
        }
    }
}
