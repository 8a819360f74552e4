package cn.miteren.bean;

import java.util.List;

/**
 * Reply of STExams/GetSTExamsSysClass: the exam classes.
 */
public class STExamsBean {
    public int ResultCode;
    public String Message;
    public List<Data> Data;

    public static class Data {
        public String ID;
        public String Name;
    }
}
