/*
 * Models the latest-notes response, where the notes list sits under a Data key nested inside the
 * outer Data payload.
 */
package cn.miteren.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LatestNotesBean {

    public int ResultCode;
    public String Message;
    public LatestNotesData Data;

    public static class LatestNotesData {

        /*数据相关*/
        public boolean IsShowALL;
        /**
         * Gson fills this list from the inner JSON key Data.
         */
        @SerializedName("Data")
        public List<LatestNotesList> latestNotesListList;

        public class LatestNotesList {

            public String QuestionID;
            public String QuestionContent;
            public String QuestionAnalysisId;
            public String QuestionAnalysisContent;
            public String CreateTime;
            public String UserNick;
            public String HeadPic;
            public int ApproveCount; //赞成
            public int NoApproveCount; //反对
            /**
             * Filled from the JSON key ApproveStatus, not Status.
             */
            @SerializedName("ApproveStatus")
            public int Status; //0待审核，1审核成功，2审核失败

            /*自定义属性*/
            public boolean isExpandText; //文本是否展开

        }


    }
}
