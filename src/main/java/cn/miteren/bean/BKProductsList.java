/*
 * Serializable response envelope for sign-up products. Data carries the product list, a flag
 * saying whether a delivery address is needed, the user's saved address and a list of areas. The
 * nested AreaList class models a region tree whose nodes link to their parents by id.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取报考商品
 */

public class BKProductsList implements Serializable{

    /**
     * ResultCode : 1
     * Data : {"ProductsList":[{"Img":"","Title":"2018国考·专属试用（3）","Message":"使用设置 "}],"IsNeedAddress":false,"UserAddress":{"Consignee":"","Mobile":"","AreaIndex":"","AreaName":"","AreaPath":"","Address":"","Postcode":""}}
     * Message :
     */

    public int ResultCode;
    /**
     * The Data type is the inner class below, so a Data instance always belongs to an enclosing
     * BKProductsList.
     */
    public Data Data;
    public String Message;

    public class Data implements Serializable{
        /**
         * ProductsList : [{"Img":"","Title":"2018国考·专属试用（3）","Message":"使用设置 "}]
         * IsNeedAddress : false
         * UserAddress : {"Consignee":"","Mobile":"","AreaIndex":"","AreaName":"","AreaPath":"","Address":"","Postcode":""}
         */

        public Boolean IsNeedAddress;
        /**
         * In the sample every address field is an empty string rather than absent when the user
         * has no address.
         */
        public UserAddress UserAddress;
        /**
         * The element type is UserCommitOrderBean.Data.AreaList from another bean, not the
         * AreaList class declared later inside this Data, so editing the nested class does not
         * change what this list holds.
         */
        public List<UserCommitOrderBean.Data.AreaList> AreaList;

        /**
         * Each entry carries an image, a title and a message text; in the sample the image is
         * empty and the message is a usage note.
         */
        public  List<ProductsList> ProductsList;
        public class ProductsList implements Serializable{
            /**
             * Img :
             * Title : 2018国考·专属试用（3）
             * Message : 使用设置
             */

            public String Img;
            public String Title;
            public String Message;
        }

        public class UserAddress implements Serializable{
            /**
             * Consignee :
             * Mobile :
             * AreaIndex :
             * AreaName :
             * AreaPath :
             * Address :
             * Postcode :
             */

            public String Consignee;
            public String Mobile;
            public String AreaIndex;
            public String AreaName;
            public String AreaPath;
            public String Address;
            public String Postcode;
        }

        /**
         * A region node with Id, ParentId, Name, Sort and Status plus a list of child regions. A
         * child's ParentId equals its parent's Id: in the sample the top node has Id 1 and
         * ParentId 0, and its child has Id 21 and ParentId 1.
         */
        public class AreaList {
            /**
             * Chirldren : [{"ParentId":1,"Id":21,"Name":"北京","Sort":0,"Status":1}]
             * ParentId : 0
             * Id : 1
             * Name : 北京
             * Sort : 0
             * Status : 1
             */

            public List<Chirldren> Chirldren;
            public int ParentId;
            public int Id;
            public String Name;
            public int Sort;
            public int Status;

            /**
             * The child class holds a list of its own type, so the tree can go to any depth; the
             * sample comment shows an empty list at a leaf.
             */
            public class Chirldren {
                /**
                 * ParentId : 1
                 * Id : 21
                 * Name : 北京
                 * Sort : 0
                 * Status : 1
                 * Chirldren:[]
                 */

                public List<Chirldren> Chirldren;
                public int ParentId;
                public int Id;
                public String Name;
                public int Sort;
                public int Status;
            }
        }
    }
}
