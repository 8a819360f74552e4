/*
 * Models an order-list response: Data is a list of orders, each with its products, prices, status,
 * refund and crowdfunding fields, and share info. Its nested Products class also serves as the
 * product type of MyOrderDetailsBean.
 */
package cn.miteren.bean;

import java.util.List;

public class MyOrderZikaoBean {

    public String Message;
    public int ResultCode;
    public List<Data> Data;

    public class Data {

        public String OrderNumber;
        public String CreateTime;
        public String CancelTime;
        public int ClassType; //类型 1全日制 2函授

        public List<Products> Products;
        public int ProductsCount;
        /**
         * Boxed Doubles may be null; unboxing them without a check throws NullPointerException.
         */
        public Double ProductsPrice;
        public Double SysExpressPrice;

        public int OrderStatus;

        public String ProjectId;
        public Integer ReFundStatus; //退款操作状态：-1=已拒绝,0=等待处理,1=已同意,2=商家发货,3=商家已确认,4=退款成功,5=退款失败
        public double Progress;
        public double Funded;
        public int FundStatus; //筹款状态：1预热，2筹款成功，3筹款终止，4已立项
        public int SupportCount;
        public int SupportOthersPay;
        /**
         * Share holds the title, description, link and image used to share the order.
         */
        public Share Share;

        public int OrderType; //1 普通 4 筹款 13 笔记




        public class Products {

            public String ProductsId;
            public String Img;
            public String Title;
            public String SysClassId;
            public String SysClassName;
            public Double Price;
            public int ClassType;
            public int Count;
            public int ExpiresType;

            public Boolean IsComment;
            public int TagType;//显示标签
            public int TagID;
            public String TagName;
            public int ProductsType;
            public String ExpiryDate;

            public int OrderStatus; //选择购买才有
            public Boolean IsExpired;
            public String ExpireTime; //过期时间
            public String ProductsDetailUrl;
            public String OrderNumber; //订单号
            /**
             * Primitive int, so a missing upgrade flag reads 0, which the code table counts as not
             * upgraded.
             */
            public int IsUpGrade; //是否已套卷升级。1=是，0=否
            public String FileUrl;
        }

        public class Share{

            public String Title;
            public String Description;
            public String Url;
            public String Img;

        }
    }
}
