/*
 * Holds a result code, a message and one Data record of a nullable IsShow flag, an int progress
 * and content.
 */
package cn.miteren.bean;

public class StudyUpGradeBean {

    public int ResultCode;
    public Data Data;
    public String Message;

    public class Data {

        public Boolean IsShow;
        public int Progress;
        public String Content;
    }
}
