/*
 * Serializable action descriptor with a Type, a TypeAction and a Data block of target IDs, a url,
 * a title and a product id. AppConfigBean's module entries use it as their ModuleAction field.
 */
package cn.miteren.bean;

import java.io.Serializable;

public class CourseJsInterBean implements Serializable {

    /**
     * Data : {}
     * TypeAction :
     * Type :
     */
    public Data Data;
    public int TypeAction;
    public int Type;

    /**
     * Static and Serializable, so it can be built directly and kept in a serialized AppConfigBean.
     */
    public static class Data implements Serializable{
        /**
         * ChapterID :
         * SectionID :
         * url :
         * TagID :
         * SysClassName :
         * DataType :
         * Title :
         */

        public String ID;
        public String ChapterID;
        public String SectionID;
        public String url;
        /**
         * The note gives 1 and 2 as payment choices; an unset value reads 0.
         */
        public int appcart_payfor;//1是微信  2是支付宝
        public String SubjectId;
        public String TagID;
        public String SysClassName;
        public String DataType;
        public String Title;
        public String ProductId;
    }
}
