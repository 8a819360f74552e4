/*
 * Holds a result code, a message and a Data record whose IsShow flag sits beside one TeacherInfo
 * record of display strings, a DistributeType int and a QR code URL.
 */
package cn.miteren.bean;

import java.io.Serializable;

public class OrderTeachTuiJIanBean implements Serializable {

    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data {

        /**
         * This is a boxed Boolean, so it is null when unset, and unboxing null in a condition
         * throws NullPointerException.
         */
        public Boolean IsShow;
        public TeacherInfo TeacherInfo;

        public class TeacherInfo implements Serializable {

            public String Weixin;
            public String MainTitle;
            public String SubTitle;
            public String HeadPic;
            public String TeacherName;
            public String TeacherTypeName;
            public String WeixinInfo;
            /**
             * This String field shares its enclosing class's name; inside TeacherInfo, the bare
             * name in an expression means this field.
             */
            public String TeacherInfo;
            public int DistributeType;
            public String QrCodeUrl;
        }
    }
}
