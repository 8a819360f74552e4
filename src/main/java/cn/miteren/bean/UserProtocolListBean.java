/*
 * Holds a result code, message and a list of protocols, each with id, title and URL.
 */
package cn.miteren.bean;

import java.util.List;

public class UserProtocolListBean {
    public int ResultCode;
    public String Message;
    public List<UserProtocolListData> Data;

    public class UserProtocolListData {
        public String Id;
        public String Title;
        public String Url;
    }
}
