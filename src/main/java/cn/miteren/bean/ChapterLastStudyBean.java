package cn.miteren.bean;

/**
 *   0：不存在
 1：未开通
 2：未解锁
 3：未解锁，有解锁码，可以解锁
 4：解锁，但未存在学习记录,
 5：已学习
 */

public class ChapterLastStudyBean {
    public String lastStudyId;
    public String lastTitle;
    public int status;

    /**
     * Resets to status 0 (不存在) with empty strings, never null.
     */
    public void setEmpty(){
        lastTitle="";
        lastStudyId="";
        status=0;
    }
}
