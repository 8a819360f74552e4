/*
 * Holds a message, an int state and a list of Data entries, each with text fields, an int id and
 * two boxed amounts.
 */
package cn.miteren.bean;

import java.util.ArrayList;
import java.util.List;

public class MyouCouponsBean {

    public String Message;
    public int State;
    /**
     * Starts as an empty list rather than null.
     */
    public List<Data> Data = new ArrayList<>();

    public class Data {
        public String Discript;
        public String ExpireTime;
        public int Id;
        public String Title;
        public String Unit;
        public Double YhLimit;
        public Double YhMoney;
        public String YhNumber;

    }
}
