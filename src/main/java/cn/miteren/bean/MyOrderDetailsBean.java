/*
 * Models the detail response for one order: Data holds the order's timestamps, products, prices,
 * invoice, delivery address, status codes, crowdfunding progress, share info and supporter list.
 */
package cn.miteren.bean;

import java.util.List;

public class MyOrderDetailsBean {

    public String Message;
    public int ResultCode;
    public Data Data;


    public class Data {


        public String OrderNumber;
        public String CreateTime;
        public String CancelTime;
        public String CompleteTime;
        public int ClassType; //类型 1全日制 2函授

        /**
         * The list's element type is MyOrderZikaoBean.Data.Products, so parsed products are
         * instances of that class, not of the nested Products below.
         */
        public List<MyOrderZikaoBean.Data.Products> Products;
        public int ProductsCount;
        /**
         * ProductsPrice and SysExpressPrice are boxed Doubles that may be null, while Progress and
         * Funded are primitive doubles that read 0.0 when absent.
         */
        public Double ProductsPrice;

        public int ReceiptStatus;
        public Double SysExpressPrice;
        public String SysExpressNumber;//物流单号

        public String Address;
        public String Consignee;
        public String Mobile;
        public String Postcode;

        public String ReceiptTitle;
        public String ReceiptType;
        public String TAXID;
        public String companyName;

        public int OrderStatus; //1未支付，2已支付，3已完成，4已取消，5退款中，6已退款，
        /**
         * PayWay is a String, so the codes are compared as text, for example "1" rather than 1.
         */
        public String PayWay; //1微信2支付宝

        public Boolean IsShowAddress;

        public String ProjectId;
        /**
         * Boxed Integer, so null means no refund state was given, which differs from 0.
         */
        public Integer ReFundStatus; //退款操作状态：-1=已拒绝,0=等待处理,1=已同意,2=商家发货,3=商家已确认,4=退款成功,5=退款失败
        public double Progress;
        public double Funded;
        public int FundStatus; //筹款状态：1预热，2筹款成功，3筹款终止，4已立项
        public int SupportCount;
        public int SupportOthersPay;
        public Share Share;



        public List<SupportList> SupportList;

        public int OrderType; //1 普通 4 筹款 13 笔记

        public String ExpireInfo; //是否显示过期



        /**
         * This nested Products has the same fields as MyOrderZikaoBean.Data.Products, the class
         * the Products list above uses.
         */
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
            public int IsUpGrade; //是否已套卷升级。1=是，0=否
            public String FileUrl;
        }

        public class Share{

            public String Title;
            public String Description;
            public String Url;
            public String Img;

        }

        public class SupportList {

            public String HeadPic; //头像
            public String UserInfo; //用户信息，如：李**赠送了300元
            public String TimeInfo; //时间信息，如：2分钟前
        }
    }
}
