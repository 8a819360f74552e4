/*
 * Holds a list of points on a video timeline, each with a name, time, type, question, seek target
 * and text.
 */
package cn.miteren.bean;

import java.util.List;

public class VideoPointBean {
    public int ResultCode;
    public String Message;
    public List<Data> Data;

    public class Data {
        public String Name;
        public int Time;
        public int Type;
        public Questions Question;
        public long SeekToTime;
        public String Text;
    }
}
