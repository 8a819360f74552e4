/*
 * Serializable holder for one product's protocol, prices and buy state, plus a list of related
 * files with their own prices and status.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YaTiProtocolBean implements Serializable {
    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data implements Serializable {
        public Boolean IsBuy;
        public String IncreasedPricesTips;
        /**
         * Primitive boolean, so unset reads false, while IsBuy is a Boolean that stays null.
         */
        public boolean IsShowProtocol;
        public ArrayList<YatiList> List;
        public Double CurrentPrice;
        public Double Price;
        public String ProductsId;
        public String ProtocolTitle;
        public String ProtocolContent;
        public String ProductsIntro;

        public class YatiList implements Serializable {
            public Double Price;
            public Double CurrentPrice;
            public String ProductsTitle;
            public String FileUrl;
            public int Status;
            public String ProductsId;
        }
    }
}
