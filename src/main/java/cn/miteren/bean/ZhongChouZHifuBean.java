/*
 * Holds a remark, an explanation, a list of expiry choices as Key and Value pairs, and a deal link
 * with a title and URL.
 */
package cn.miteren.bean;

import java.util.List;

public class ZhongChouZHifuBean {
    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data {

        public String Remark;
        public String Explain;
        public List<ExpireTime> ExpireTime;
        public Deal Deal;

        public class ExpireTime {
            public String Value;
            public int Key;
        }

        public class Deal {
            public String Title;
            public String Url;
        }
    }
}
