/*
 * Envelope for a concern record: message, result code, system code and token, plus a ConCernData
 * with subject and foreign-key IDs, a concern type and display strings such as content, price,
 * lengths and URL.
 */
package cn.miteren.bean;

public class ConCern {

    public String Message;
    public int ResultCode;
    public String SystemCode;
    public String Token;
    public ConCernData Data;

    /**
     * The no-arg constructor leaves Data null; the other stores the given ConCernData as it is.
     */
    public ConCern() {
    }

    public ConCern(ConCernData data) {
        Data = data;
    }

    /**
     * Static, so it can be built on its own and then handed to the ConCern(ConCernData)
     * constructor.
     */
    public static class ConCernData {
        /**
         * SubjectID : 201
         * username :
         * FKID : 7da2301e-53ed-403b-87d5-f61f37d04cbf
         * ConcernType : 1
         */

        public String SubjectID;// FK ID TagID如为考试id,则可以使用快速加入
        public String username;
        public String FKID;//FK ID TagID如为考试id,则可以使用快速加入
        public int ConcernType;//int(1) ConcernType
        public String content;
        public String StasticsInfo;
        /**
         * Price, VideoLength and HasStudyLength are held as strings, not numbers.
         */
        public String Price;
        public String VideoLength;
        public String CreateTime;
        public String Url;
        public String HasStudyLength;

    }
}
