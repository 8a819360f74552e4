/*
 * Result of an appointment request: a State code with its Message and Money, an optional Token
 * with a relogin flag, a WeixinShowInfo popup block, and a PayFunc type taken from
 * EstimateOrderBean's order data.
 */
package cn.miteren.bean;

import java.util.List;

public class AppointmentInfo {
    /**
     * State : 1
     * Message 1 预约成功  预约成功减免89元，购课可直接抵扣
     * State 3 预约成功  另有活动，你此时缴费可再次抵扣30元
     * State 2 预约成功  还有1人即可减免89元，你此时缴费可立即抵扣
     */
    public int State;
    public String Message;
    public double Money;
    public String Data;

    public String Token;
    public boolean IsReLogin;
    public int IsFirst;//是否是首次弹窗（1：首次 0：不是）
    public WeixinShowInfo WeixinShowInfo;
    public int ResultCode;

    /**
     * Reuses the static nested type EstimateOrderBean.Data.PayFunc, so edits to that class change
     * this bean's shape too.
     */
    public EstimateOrderBean.Data.PayFunc PayFunc;
    public class WeixinShowInfo{

        public Boolean IsShow;

        public String Logo;

        public String Title;

        public String Info;

        public String Weixin;

        public String WeixinInfo;

        public String FuncTips;

        public List<List<Integer>> ChangeColorList;

    }
}
