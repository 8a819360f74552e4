/*
 * Holds two maps of NewTestPaperUserBean answer state, one keyed by Integer and one by String;
 * both stay null until their setters run.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.Map;

public class NewTestPaPerMapBean implements Serializable {
    private Map<Integer, NewTestPaperUserBean> userTestInfoList;
    private Map<String, NewTestPaperUserBean> testIDInfoList;

    public Map<Integer, NewTestPaperUserBean> getUserTestInfoList() {
        return userTestInfoList;
    }

    /**
     * Stores the given map reference as is, so later changes by the caller show through the
     * getter; the same holds for setTestIDInfoList.
     */
    public void setUserTestInfoList(Map<Integer, NewTestPaperUserBean> userTestInfoList) {
        this.userTestInfoList = userTestInfoList;
    }

    public Map<String, NewTestPaperUserBean> getTestIDInfoList() {
        return testIDInfoList;
    }

    public void setTestIDInfoList(Map<String, NewTestPaperUserBean> testIDInfoList) {
        this.testIDInfoList = testIDInfoList;
    }
}
