/*
 * Models the assigned-teacher response: Data gives the teacher's picture, name, type, QR code,
 * description, titles and Weixin details, and DistributeType separates shared teachers from
 * dedicated ones.
 */
package cn.miteren.bean;

import java.io.Serializable;

/**
 * 获取专属老师信息
 */
public class MyZhuanShuTeachBean implements Serializable {
    public int ResultCode;
    public String Message;
    public Data Data;


    public class Data implements Serializable {
        public int DistributeType; //0 公用老师，1 专属老师
        public String HeadPic;
        public String TeacherName;
        public String TeacherTypeName;
        public String QrCodeUrl;
        public String TeacherInfo;
        public String MainTitle;
        public String SubTitle;
        public String Weixin;
        public String WeixinInfo;
    }
}
