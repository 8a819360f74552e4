/*
 * Models a product-detail response: Data carries the product's price, purchase and stock fields,
 * plus nested lists of tags, coupon cards, monthly discount tiers and the user's delivery address.
 * Several flags and amounts use boxed Boolean and Double, which stay null when the value is
 * absent, so reading them as primitives needs a null check first.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

public class GetProductsBean implements Serializable {

    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data implements Serializable {

        public String Id;
        public Double Price;
        public String UpdateClassHoursCount;
        public String Teachers;
        public Boolean IsBuy;
        /**
         * pBuy is a primitive int beside the boxed IsBuy, so it reads 0 when absent rather than
         * null.
         */
        public int pBuy;
        public int ProductsType;
        public int ExpiresType;
        public Boolean IsHasReal;
        public String Title;
        public int LimitSaleCount;
        public int CanSaleCount;
        public int ProductsStatus;
        public List<Tags> Tags;
        public List<YHCard> YHCard;
        public UserAddress UserAddress;
        public List<MonthDiscountList> MonthDiscountList;
        public class Tags implements Serializable{
            public String Id;
            public String Ico;
            public String Title;
            public String Color;
            public Searcher Searcher;

            /**
             * Searcher holds filter criteria for a tag; ProductsTypes is an array, so one tag can
             * match several product types.
             */
            public class Searcher implements Serializable{
                public int SubjectType;
                public int TaocanType;
                public int[] ProductsTypes;
                public int ProOrder;
            }
        }

        public class UserAddress {
            public String Id;
            public String UserName;
            public String Consignee;
            public String Postcode;
            public String Tel;
            public String Mobile;
            public int SysAreaId;
            public String Address;
            public Boolean IsDefault;
            public String TableName;
            public Boolean GetAllFields;
            public String CreateTime;
            /**
             * Fields repeats the address values under lowercase names, with IsDefault as an int
             * here but as a Boolean on the outer address.
             */
            public Fields Fields;
            public List<SysAreaPath> SysAreaPath;

            /**
             * SysAreaPath declares no fields, so each entry of the SysAreaPath list keeps no data
             * in this model.
             */
            public class SysAreaPath {
            }

            public class Fields {
                public String Id;
                public String username;
                public String consignee;
                public String postcode;
                public String tel;
                public String mobile;
                public int SysAreaId;
                public String address;
                public int IsDefault;
                public String CreateTime;
                public String msrepl_tran_version;

            }
        }

        public class MonthDiscountList {
            public int TotalMonth;
            /**
             * Discount is a primitive double, so an absent value reads as 0.0.
             */
            public double Discount;
        }

        public class YHCard {
            public int YHQType; //优惠券类型：0=折扣券,1=限价券,2=满减券,3=现金券
            public Double YhLimit;
            public double YhMoney;
            public String ExpiresTime;
            public String Title;
            public Boolean CanUse;
            public String Unit;
            public String SysclassNames;
            public String YhNumber;


        }
    }
}
