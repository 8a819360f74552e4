/*
 * Holds a state, message and token at the top level, and a nested record of account, contact,
 * balance and third-party fields. Nothing here computes or validates a value.
 */
package cn.miteren.bean;

public class TouristLoginBean {
    public int State;
    public String Message;
    public String Token;
    public TouristLloginData Data;
    /**
     * Non-static inner class, so each instance is tied to an enclosing TouristLoginBean, and
     * outside code must create one as outer.new TouristLloginData().
     */
    public class TouristLloginData{
        public String Username;
        public String Password;
        public String RegTime;
        public String LastLoginIP;
        public String NickName;
        public String RealName;
        public int Sex;
        public String City;
        public String Mobile;
        public String QQ;
        public String Address;
        public String Sign;
        public int CardMoney;
        public int FS_Money;
        public String CheckCode;
        public int TagMobile;
        public int TagEmail;
        public String extime;
        public String Email;
        public String Tel;
        public String subSigns;
        public String Username2;
        public int Usermf;
        public String Province;
        public String UserBZ;
        /**
         * These Boolean wrappers stay null when never assigned, unlike the int fields such as Sex
         * and CardMoney, which default to 0.
         */
        public Boolean IsLock;
        public Boolean IsOpen;
        public Boolean IsVisitor;
        public String HeadPic;
        public String agentName;
        public String ThAccessToken;
        public String ThKey;
        public String ThUserName;
        public String ThAccount;
        public String AdminName;
        public String ComeUri;
        public String ThirdSign;
    }
}
