/*
 * Holds a message, a result code and a list of share entries, each with texts, a URL, two int
 * codes and an int array of channel ids.
 */
package cn.miteren.bean;

import java.util.List;

public class ShareBean {

    public String Message;
    public int ResultCode;
    public List<ShareData> Data;

    public class ShareData {

        public int DataType;
        public String Title;
        public String Content;
        public String Url;
        public int TypeId;
        public int[] ChannelId;
    }
}
