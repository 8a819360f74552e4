/*
 * Response listing collection groups. Each CollectChapterAndSectionData has an id, a parent id, a
 * name, a count and a nested Data list of the same type, which forms a tree.
 */
package cn.miteren.bean;

import java.util.List;

public class CollectChapterAndSectionBean {

    /**
     * ResultCode : 1
     * Data : [{"Id":"03220a9781574cddb429a0e7c2a6bfb7","ClassParentId":"902","Name":"专项训练","Count":7,"Data":[],"ClassHours":[]},{"Id":"37207c81f71d4660999beeea0972ad52","ClassParentId":"2a1708f1c6c14ea6a8f23b0a487df465","Name":"360模式","Count":20,"Data":[],"ClassHours":[]}]
     * Message :
     */

    public int ResultCode;
    public String Message;
    public List<CollectChapterAndSectionData> Data;

    public class CollectChapterAndSectionData {
        /**
         * Id : 03220a9781574cddb429a0e7c2a6bfb7
         * ClassParentId : 902
         * Name : 专项训练
         * Count : 7
         * Data : []
         * ClassHours : []
         */

        public String Id;
        public String ClassParentId;
        public String Name;
        public int Count;
        /**
         * Self-typed list; in the sample it is empty for the top-level groups.
         */
        public List<CollectChapterAndSectionData> Data;

        /**
         * Not among the sample keys, so it keeps its default false unless code sets it.
         */
        public boolean isGetSectionData;

    }


}
