/*
 * Holds a tree of exam entries, each with an id, name, icon, type, children and short title.
 */
package cn.miteren.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZDWXExamBean {
    public String Message;
    public int State;
    public List<Data> Data;

    public class Data {
        public String Id;
        public String Name;
        public String Ico;
        public int Type;
        public List<Data> Children;
        /**
         * Gson reads and writes this field under the key Sign instead of examSign.
         */
        @SerializedName("Sign")
        public String examSign;
        public String ShortTitle;// 简短标题
    }
}
