/*
 * Models per-subject answer statistics: Data lists one entry per subject with its right rate,
 * counts, estimated score and Sort order.
 */
package cn.miteren.bean;

import java.util.List;

public class GetUserStatisticsBean {

    public String Message;
    public int ResultCode;
    public List<Data> Data;

    public static class Data {

        public String SubjectID;
        public String SubjectName;
        public int RightRate;
        public int RightCount;
        public int TestCount;
        public int EstimateScore;
        public int Sort;
    }
}
