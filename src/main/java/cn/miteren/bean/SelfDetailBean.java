/*
 * Serializable response with a result code, a message and one Data record of product progress,
 * counts and prices. Data holds a ProductsList list, each entry with its own counts, prices, buy
 * flag and ChildrenSecond list, and each ChildrenSecond holds a list of ChildrenSingle, giving
 * three nested levels under Data.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

public class SelfDetailBean implements Serializable {
    public int  ResultCode      ;
    public Data Data            ;
    public String Message       ;

    public class Data implements  Serializable{
        public int pBuy;
        public int Progress        ;
        public String LastStudySectionId;
        public int HasStudyCount   ;
        public int SectionCount    ;
        public String FreeStudySectionId;
        /**
         * Price and CurrentPrice are double primitives, so an unset value reads as 0.0, not null.
         */
        public double Price            ;
        public double CurrentPrice     ;
        public String ProductsId  ;
        public String Id        ;
        public String Discount     ;
        public String ProductsTitle;
        public String Img          ;
        public String ProductIntro ;
        public String ProductIntroUrl ;
        /**
         * This flag is boxed, so it can be null; the IsBuy inside ProductsList is primitive and
         * reads false when unset.
         */
        public Boolean IsBuy       ;
        public List<ProductsList> ProductsList ;
        public class ProductsList implements Serializable{
            public String Id          ;
            public String Title;
            public String ParentId;
            public int SectionCount   ;
            public int HasStudyCount   ;
            public double CurrentPrice    ;
            public double Price           ;
            public List<ChildrenSecond> Children;
            public int ReviseCount    ;
            public int GraspCount     ;
            public boolean IsBuy        ;
            public class  ChildrenSecond     implements Serializable{
                public String Id          ;
                public String Title       ;
                public String ParentId    ;
                public int SectionCount   ;
                public int HasStudyCount  ;
                public int ReviseCount    ;
                public List<ChildrenSingle> Children;
                public int GraspCount     ;
            }
        }
    }
}
