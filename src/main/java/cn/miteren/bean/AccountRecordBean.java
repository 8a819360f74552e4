package cn.miteren.bean;

import java.util.List;

/**
 * Reply of AccountRecord.ashx: the user's account records.
 */
public class AccountRecordBean {
    public int State;
    public String Message;
    public List<Data> Data;

    public static class Data {
        public String ID;
        public double Money;
        public String Remark;
        public String CreateTime;
    }
}
