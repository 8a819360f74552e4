package cn.miteren.bean;

/**
 * 能力图谱服务器返回的解析实体类
 */

public class AbilityGetDataBean {
    /**
     * ResultCode : 1
     * Data : {"Avg":97,"EstimateScore":247,"Level":"优秀","Rank":1,"RightCount":35,"TestCount":39,"RightRate":90,"RightRank":1,"AvgRight":70}
     * Message : null
     */
    /**
     * Avg : 97
     * EstimateScore : 247
     * Level : 优秀
     * Rank : 1
     * RightCount : 35
     * TestCount : 39
     * RightRate : 90
     * RightRank : 1
     * AvgRight : 70
     */

    public int ResultCode;
    public Data Data;
    public String Message;

    public class Data {
        public int Avg;
        public int EstimateScore;
        public String Level;
        public int Rank;
        public int RightCount;
        public int TestCount;
        /**
         * In the sample, RightRate 90 sits beside RightCount 35 of TestCount 39 (89.7%), so it
         * reads as a whole-number percentage.
         */
        public int RightRate;
        public int RightRank;
        public int AvgRight;
    }
}
