/*
 * Response with course lists for a class: fast-track classes, package summaries, course
 * configuration tiles, live packages and package-type groups. CourseTaocanType is itself shaped
 * like a response, with its own code, message and two lists of CourseTaocanList items. Each item
 * carries price, activity, appointment and stock fields plus Tags with Searcher filters.
 * CourseConfig holds a Searcher with the same fields, declared as a separate class.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:专业相关信息(配置颜色)
 */

public class CourseAllBean {

    public int ResultCode;
    public CourseAllData Data;
    public String Message;

    /**
     * Static, so it can be built without a CourseAllBean; its inner classes, except the static
     * CourseTaocanType, are non-static and each of their instances belongs to a CourseAllData.
     */
    public static class CourseAllData {
        public List<SysClassFastTrack> SysClassFastTrack;

        public  ArrayList<CourseConfig> CourseConfig;
        public  ArrayList<LiveTaocan> LiveTaocan;
        public ArrayList<CourseTaocanType> CourseTaocanType;
        public List<SysClassTaocan> SysClassTaocan;

        public class SysClassFastTrack {
            /**
             * SysClassId : 14212a7f9903403886219a867c7b358b
             * Title : 考研英语一(高分突破班)
             * Img :
             * DetailUrl : /V2/Information#/detail/65f02c
             * PriceRange : 0000-3600
             * EnrollmentCount : 241
             */
            public String SysClassId;
            public String Title;
            public String Img;
            public String DetailUrl;
            /**
             * A low-high text range, e.g. 0000-3600 here and 3180-3180 in the package sample,
             * where equal bounds mean a single price.
             */
            public String PriceRange;
            /**
             * A long, unlike the int counts in the other nested classes.
             */
            public long EnrollmentCount;
        }

        public class SysClassTaocan {
            /**
             * PriceRange : 3180-3180
             * Title : 四川口腔执业助理医师
             * Discription :
             * Percentage : 100
             * DetailUrl : /Form/985?taocan=true
             * TaocanType : 1
             */
            public String PriceRange;
            public String Title;
            public String Discription;
            public int Percentage;
            public String DetailUrl;
            public int TaocanType;
        }




        /**
         * Static and Serializable; its CourseTaocanList class is non-static, so each item belongs
         * to a CourseTaocanType instance.
         */
        public  static class CourseTaocanType implements Serializable{
            /**
             * TaocanTypeName :
             * Data : [{"Title":"口腔执业助理医师真题训练班","DetailUrl":"/Course/98","Img":"","Price":1200,"CurrentPrice":2000,"ProductsId":"1d4a39a5eca14147b377937d43d88fb1"}]
             * Message :
             * ResultCode : 1
             */

            public String TaocanTypeName;
            public String Message;
            public int ResultCode;
            /**
             * Data matches the sample key, while CourseTaocanList holds the same element type
             * under a key the sample lacks; either list may be null depending on which key the
             * source carried.
             */
            public List<CourseTaocanList> Data;
            public List<CourseTaocanList> CourseTaocanList;

            public class CourseTaocanList implements Serializable{
                /**
                 * Title : 口腔执业助理医师真题训练班
                 * DetailUrl : /Course/98
                 * Img :
                 * Price : 1200
                 * CurrentPrice : 2000
                 * ProductsId : 1d4a39a5eca14147b377937d43d88fb1
                 * */

                public String Title;
                public String DetailUrl;
                public String Img;
                public String ProductsId;
                public List<Tags> Tags;

                public int Progress;//进度 ,
                public String ClassHoursCount;//当前更新到多少节 ,
                public String ActivitySuperscript;//活动价角标
                public long ActivityTime;//售价到何时
                /**
                 * A boxed Double, so null is a possible value separate from 0.0, and the display
                 * choice in its note depends on it.
                 */
                public Double ActivityPrice;//活动价 此价格不为空 则显示活动价到何时，否则价格显示最低价
                public int Seconds;//倒计时秒数
                //20代表处于预约期间 ,
                //21表示作为新品报名 ,
                //30表示直播中 ,
                //40表示观看回放
                public int ActivityStatus;
                /**
                 * The note lists 00 for reserve; as an int this is simply 0, which is also the
                 * default when unset.
                 */
                public int AppointmentStatus;//00 预约 ，1预约成功，2无法预约，3 预约已经结束
                public int pBuy; //1可免费播放 0不可以 其他的一个意思
                /**
                 * Price is the original price and CurrentPrice the regular non-activity price; the
                 * sample has Price 1200 and CurrentPrice 2000, so Price is not always the higher
                 * of the two.
                 */
                public double Price;//原价
                public double CurrentPrice;//非活动期间实价
                public String SaleInfo;//剩余30/160件
                public String StopSaleDate;//到期时间
                public int ActivityNoStartProgress;//活动未开始进度
                public String ActivityNoStartSaleInfo;//提示
                /**
                 * Both counts are ints and read 0 when absent.
                 */
                public int LimitSaleCount;//限制商品数量
                public int CanSaleCount;//可下单数量

                public class Tags implements Serializable {
                    public String Color;
                    public String Ico;
                    public String Title;

                    public Searcher Searcher;
                    /**
                     * This Searcher is a separate class from CourseConfig.Searcher even though the
                     * fields match, so a value of one type cannot be assigned to the other without
                     * copying field by field.
                     */
                    public class Searcher implements Serializable { //搜索
                        public int[] ProductsTypes;
                        /**
                         * The three Integer filters are null when unset, while ProOrder is a
                         * primitive that reads 0.
                         */
                        public Integer ProductsCourseType;
                        public Integer SubjectType; //专业类型
                        public Integer TaocanType; //套餐类型
                        public int ProOrder;
                    }

                }


            }
        }
        //课程配置
        public class CourseConfig implements Serializable {
            /**
             * Ico :
             * Title : 考研保过
             * Color : 35F
             * Searcher : {"SubjectType":0,"ProOrder":0,"ProductsTypes":[3]}
             */
            public String Ico;
            public String Title;
            public String Color;
            /**
             * Sample: SubjectType 0, ProOrder 0, ProductsTypes [3]; ProductsCourseType and
             * TaocanType are absent there and stay null.
             */
            public Searcher Searcher;
            public class Searcher implements Serializable { //搜索
                public int[] ProductsTypes;
                public Integer ProductsCourseType;
                public Integer SubjectType; //专业类型
                public Integer TaocanType; //套餐类型
                public int ProOrder;
            }
        }
        //课程直播
        public class LiveTaocan {
            /**
             * LiveActivityId : 2222
             * Title : 英语口语直播课（二级）直播课
             * SysClassPath : 英语应用能力考试(PETS）二级
             * Airtime : 2017年07月25日-2017-08-01 20:00
             * Count : 299
             * ClassHoursCount :
             * IsBeingLive : true
             * DetailUrl : /Live/Detail/2222
             * ProductsId : 3afe212b9bca42fe818fcfba75a81aac
             * Img :
             * IsFreeLive : false
             * ClassHoursPrice : 0.0
             * Price : 99.0
             */
            public int Count;
            public String Title;
            public String Img;
            public String LiveActivityId;
            /**
             * Free text; the sample mixes two date formats in one range, so it is shown as text
             * rather than parsed.
             */
            public String Airtime;
            /**
             * Price is a boxed Double that can be null, while ClassHoursPrice is a primitive
             * double that defaults to 0.0.
             */
            public Double Price;
            public String ProductsId;
            public String DetailUrl;
            /**
             * Boxed Booleans, so each flag can be null as well as true or false.
             */
            public Boolean IsBeingLive;
            public Boolean IsFreeLive;
            public String ClassHoursCount;
            public String SysClassPath;
            public double ClassHoursPrice;
        }

    }
}
