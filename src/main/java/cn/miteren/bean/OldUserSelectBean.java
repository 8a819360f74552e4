/*
 * Holds a message, an int state and one OldUserSelectData record of area, education and exam
 * strings plus an isNeedSelect int that reads 0 when unset.
 */
package cn.miteren.bean;

public class OldUserSelectBean {

    public OldUserSelectData Data;
    public String Message;
    public int State;

    public class OldUserSelectData {
        public String areaName;
        public String education;
        public String examId;
        public String examName;
        public int isNeedSelect;

    }
}
