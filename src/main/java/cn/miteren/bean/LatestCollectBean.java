/*
 * Models the latest-collections response: Data has an IsShowALL flag and the item list, one entry
 * per collected question.
 */
package cn.miteren.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LatestCollectBean {

    public int ResultCode;
    public String Message;
    public LatestCollectData Data;

    public class LatestCollectData {

        public Boolean IsShowALL;
        /**
         * Gson fills collectLists from the JSON key List.
         */
        @SerializedName("List")
        public List<LatestCollectList> collectLists;

        public class LatestCollectList {
            public String QuestionID;
            public String QuestionContent;
            public String QuestionType;
            public String ClassName;
            public String CollectTime;

        }
    }
}
