/*
 * Request body built in one step: the constructor writes username, subject id and flag into the
 * data object.
 */
package cn.miteren.bean;

public class LatestCollectSubmitBean {

    /**
     * Created at declaration, which runs before the constructor body, so the constructor can
     * assign into it.
     */
    private LatestCollectSubmitData data = new LatestCollectSubmitData();

    public LatestCollectSubmitBean(String userName, String subjectId, Integer flag) {
        data.Username = userName;
        data.SubjectID = subjectId;
        data.flag = flag;
    }

    public static class LatestCollectSubmitData{
        public String Username;
        public String SubjectID;
        public Integer flag;
    }
}
