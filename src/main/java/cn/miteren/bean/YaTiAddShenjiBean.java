/*
 * Describes purchase options in two groups, whole subject and single subject, each with tips, a
 * buy flag, a product list and an intro, plus protocol text for the whole response.
 */
package cn.miteren.bean;

import java.util.ArrayList;

public class YaTiAddShenjiBean {
    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data {
        public Boolean IsShowProtocol;
        public String ProtocolContent;
        public String ProtocolTitle;
        public WholeSubject WholeSubject;
        public SingleSubject SingleSubject;

        /**
         * WholeSubject and SingleSubject each declare their own YatiList, so even though their
         * fields match, a list from one cannot be assigned to the other without copying.
         */
        public class WholeSubject {
            public String IncreasedPricesTips;
            public Boolean IsShowBuy;
            public int SubjectType;
            public ArrayList<YatiList> List;
            public String ProductsIntro;

            public class YatiList {
                /**
                 * Prices are Double wrappers, so an absent price stays null, and unboxing it
                 * throws NullPointerException.
                 */
                public Double Price;
                public Double CurrentPrice;
                public String ProductsTitle;
                public String FileUrl;
                public String CognateId;
                public int Status;
                public String ProductsId;
                public Boolean IsSelected;
                public Boolean IsBuy;
            }
        }

        public class SingleSubject {
            public String IncreasedPricesTips;
            public Boolean IsShowBuy;
            public int SubjectType;
            public ArrayList<YatiList> List;
            public String ProductsIntro;

            public class YatiList {
                public Double Price;
                public Double CurrentPrice;
                public String ProductsTitle;
                public String FileUrl;
                public String CognateId;
                public int Status;
                public String ProductsId;
                public Boolean IsSelected;
                public Boolean IsBuy;
            }
        }
    }
}
