/*
 * Holds a state, message and the buyer's name, ID card, mobile and first-purchase flag.
 */
package cn.miteren.bean;

public class YaMiBuyInfoBean {
    public int State;
    public String Message;
    public Data Data;

    public class Data {
        public String RealName;
        public String IDCard;
        public String Mobile;
        public Boolean IsFirstBuy;
    }
}
