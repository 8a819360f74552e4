/*
 * Carries order-confirmation data: a state and message, then a list of entries that each hold
 * products, discounts, a region tree, the user's address, a freight price and protocol HTML. The
 * nested types are plain fields with no logic.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

public class UserCommitOrderBean {
    public int State;
    public String Message;
    /**
     * Data is a list, so callers must index into it; when it was never assigned it is null, and
     * when empty there is no entry to read.
     */
    public List<Data> Data;

    public class Data {
        public List<OpList> opList;
        public List<VyhList> vyhList;// 优惠数据
        public List<AreaList> AreaList;// 地区数据
        public UserCommitOrderBean.Data.Cuam cuam;// 用户地址
        /**
         * Primitive double, so an unset freight reads 0.0, whereas the Double prices in OpList and
         * VyhList stay null, and unboxing those throws NullPointerException.
         */
        public double SysExpressPrice;// 运费
        public boolean IsHasReal;// 是否存在实体书
        public String protocolHtml;

        public class AreaList implements Serializable {
            public int Id;
            public int ParentId;
            public String Name;
            public int Sort;
            public int Status;
            /**
             * Each area holds its own children, so the areas form a tree that is walked by
             * recursing through Chirldren until a node has no children.
             */
            public List<AreaList> Chirldren;
        }

        public class Cuam {
            public String Address;
            public String Postcode;
            public String Tel;
            public String Mobile;
            public String AreaPath;
            public String UserName;
            public String Consignee;
        }

        public class VyhList {
            public String Title;
            public String SysclassNames;
            public String YhNumber;
            public double YhMoney;
            public Double YhLimit;
            public String ExpiresTime;
            public String Unit;
            public Boolean CanUse;
        }

        public class OpList {
            public Double CurrentPrice;
            public int Count;
            public String ProductId;
            public String ProductTitle;
            public String ProductImage;
            public Double Price;
            public Protocol Protocol;
        }

        public class Protocol implements Serializable {
            public String PageTitle;
            public String Title;
            public String Url;
        }
    }
}
