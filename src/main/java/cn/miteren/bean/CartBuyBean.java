package cn.miteren.bean;

import java.util.List;

public class CartBuyBean {

    /**
     * State : 1,
     * Message : "",
     * Data : CartBuyData[]
     */

    public int State;
    public String Message;
    public String Tips;
    public int TipsShowStatus;
    public List<CartBuyData> Data;

    /**
     * Static, so it can be created without a CartBuyBean; ProductsTag and Donations are inner and
     * need a CartBuyData.
     */
    public static class CartBuyData {
        /**
         * Id; //string
         * Username; //string 用户名
         * SubTitle; //string 副标题
         * ProductTitle; //string 商品名称
         * ProductIntro; //string 商品简介
         * ProductId; //string 商品Id
         * ProductImage; //string 商品图片
         * Num; //int 购买数量
         * CurrentPrice; //decimal 当前售价
         * Price; //decimal 原价
         * YHMoney; //decimal 优惠金额
         * YHSolutionId; //int 系统优惠ID
         * Count; //int 产品数量
         * TotalPrice; // decimal 总价
         * CreateTime; //datetime 创建时间
         * ProductsTag:ProductsTag[]
         * Donations:Donations[]
         * ProductsType: int 商品类型 0=模考卷 1=添加课程;
         * IsReal: bool 是否是纸质
         */

        public String Id;
        public String Username;
        public String SubTitle;
        public String ProductTitle;
        public String ProductIntro;
        public String ProductId;
        public String ProductImage;
        /**
         * Num is the purchase quantity and Count the product quantity, per the notes above; they
         * are separate values.
         */
        public int Num;
        public double CurrentPrice;
        public double Price;
        public double YHMoney;
        public int YHSolutionId;
        public int Count;
        public double TotalPrice;
        public String CreateTime;
        /**
         * Boxed, so a missing key gives null rather than false.
         */
        public Boolean IsReal;
        public int ProductsType;

        /**
         * An array, unlike Donations which is a List; null when the key is absent.
         */
        public ProductsTag[] ProductsTag;
        public List<Donations> Donations;

        public int SupportFunc;//是否支持支付宝支付 是否支持银行支付

        public class ProductsTag {

            public String Name;
            public String Color;

        }


        public class Donations {

        }
    }

}
