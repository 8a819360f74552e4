/*
 * Serializable paged list response: a result code, a message, a PageInfo of page size, page count,
 * current page and row count, and a list of product entries with prices, sale counts, tags and
 * progress.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

public class SubjectLuboBean implements Serializable {

    public int ResultCode;
    public PageInfo PageInfo;
    public String Message;
    public List<SubjectLuboData> Data;

    public class PageInfo implements Serializable {
        public int PageSize;
        public int PageCount;
        public int CurrentPage;
        public int RowCount;
    }

    public class SubjectLuboData implements Serializable {

        /**
         * Both prices are boxed Doubles and may be null, unlike the int counts, which read 0 when
         * unset.
         */
        public Double CurrentPrice;
        public String ProductsId;
        public String Title;
        public String Img;
        public String ActivitySuperscript;
        public String ClassHoursCount;
        public int LimitSaleCount;
        public int CanSaleCount;
        public String StopSaleDate;
        public Double Price;
        public String DetailUrl;
        public List<Tags> Tags;
        public int Progress;
        public int pBuy;

        public class Tags implements Serializable {

            public String Id;
            public String Title;
            public String Ico;
            public String Color;
            /**
             * Each tag carries its own Searcher of int sort and type codes plus an int array of
             * product types; SubjectLuboInfo.Data.Searcher is a separate class that has String
             * fields under several of the same names.
             */
            public Searcher Searcher;

            public class Searcher implements Serializable{
                public int SubjectType;
                public int TaocanType;
                public int ProOrder;
                public int[] ProductsTypes;
            }
        }
    }
}
