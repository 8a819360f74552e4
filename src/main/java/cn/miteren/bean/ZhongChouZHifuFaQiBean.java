/*
 * Holds a result code, message and the project id in Data.
 */
package cn.miteren.bean;

public class ZhongChouZHifuFaQiBean {
    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data {
        public String ProjectId;
    }
}
