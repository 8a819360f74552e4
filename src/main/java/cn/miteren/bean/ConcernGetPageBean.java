/*
 * Paged query request. Build a ConcernGetPagePageInfo for the page number and size and a
 * ConcernGetPageQuery for filters, pair them in a ConcernGetPageData, and pass that to this
 * class's constructor. All nested classes are static, so each can be created on its own.
 */
package cn.miteren.bean;

public class ConcernGetPageBean {

    public String SystemCode;
    public String Token;
    public ConcernGetPageData Data;

    /**
     * The only constructor, with no no-arg form, so every instance is created with a given Data
     * reference.
     */
    public ConcernGetPageBean(ConcernGetPageData data) {
        Data = data;
    }

    public static class ConcernGetPageData {
        /**
         * PageInfo : {"CurrentPage":1,"PageSize":5}
         * Query : {"username":"","SysClassId":"137","IsGetSimple":true,"ConcernType":1,"FKID":null}
         */

        public ConcernGetPagePageInfo PageInfo;
        public ConcernGetPageQuery Query;

        public ConcernGetPageData(ConcernGetPagePageInfo pageInfo, ConcernGetPageQuery query) {
            PageInfo = pageInfo;
            Query = query;
        }

        public static class ConcernGetPagePageInfo {
            /**
             * CurrentPage : 1
             * PageSize : 5
             */

            public int CurrentPage;
            public int PageSize;
            /**
             * PageCount and RowCount are not in the request sample; as ints they default to 0.
             */
            public int PageCount;
            public int RowCount;
        }

        public static class ConcernGetPageQuery {
            /**
             * username :
             * SysClassId : 137
             * IsGetSimple : true
             * ConcernType : 1
             * FKID : null
             */

            public String username;
            public String SysClassId;
            public Boolean IsGetSimple;
            /**
             * Boxed Boolean and Integer stay null when unset, unlike the primitive ints in
             * PageInfo, which default to 0.
             */
            public Integer ConcernType;
            public String FKID;
            /**
             * Not among the sample query keys; it stays null unless set.
             */
            public String key;
        }
    }
}
