/*
 * Holds a state and message with one nested record of a user's account, contact, balance, flag and
 * third-party fields, and only carries values.
 */
package cn.miteren.bean;

public class UserAllInfoBean {
    public int State;
    public String Message;
    public Data Data;
    public class Data{
        public String Username;
        public String Password;
        public String RegTime;
        public String LastLoginIP;
        public String NickName;
        public String AdminName;
        public String RealName;
        public int Sex;
        public String City;
        public String Mobile;
        public String QQ;
        public String Address;
        public String Sign;
        /**
         * Money fields here are doubles, so unset ones read 0.0 rather than null.
         */
        public double TotalMoney;


        public String agentName;
        public double CardMoney;
        public double FS_Money;
        public String CheckCode;
        /**
         * TagMobile and TagEmail are strings here, while TouristLoginBean declares the same names
         * as int, so values need conversion when copied between the two.
         */
        public String TagMobile;
        public String TagEmail;
        public String extime;
        public String Email;
        public String Tel;
        public String subSigns;
        public String Province;
        public String UserBZ;
        public Boolean IsLock;
        public Boolean IsOpen;
        public Boolean IsVisitor;
        public String HeadPic;
        public String ThAccessToken;
        public String ThKey;
        public String ThUserName;
        public String ThAccount;
        public String ComeUri;
        public String ThirdSign;
        public String educationName;
    }
}
