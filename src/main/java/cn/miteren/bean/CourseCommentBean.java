/*
 * Describes a comment form: the ModuleId and FKID of the item being commented on, plus
 * CommentItems that each name a score item. In the sample each item repeats its parent's ModuleId
 * and FKID.
 */
package cn.miteren.bean;

import java.util.List;

public class CourseCommentBean {

    /**
     * ModuleId : 6
     * FKID : 1c67649990964e598180f6c20f3e0600
     * CommentItems : [{"ScoreItemID":0,"ScoreItemName":"综合评论","ModuleId":6,"FKID":"1c67649990964e598180f6c20f3e0600"}]
     */

    public int ModuleId;
    public String FKID;
    public List<CommentItems> CommentItems;

    /**
     * A non-static inner class; the sample has one item with ScoreItemID 0 for the overall
     * comment.
     */
    public class CommentItems {
        /**
         * ScoreItemID : 0
         * ScoreItemName : 综合评论
         * ModuleId : 6
         * FKID : 1c67649990964e598180f6c20f3e0600
         */

        public int ScoreItemID;
        public String ScoreItemName;
        public int ModuleId;
        public String FKID;
    }
}
