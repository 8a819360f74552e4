/*
 * Wraps a single Data record shaped like a MyouCouponsBean entry plus sysclassNames, with a
 * message and int state; Data stays null until assigned.
 */
package cn.miteren.bean;

public class MyouCouponsXqBean {

    public Data Data;
    public String Message;
    public int State;

    public class Data {
        public String Discript;
        public String ExpireTime;
        public int Id;
        public String Title;
        public String Unit;
        public Double YhLimit;
        public Double YhMoney;
        public String YhNumber;
        public String sysclassNames;


    }
}
