/*
 * Tree node for one entry in a course catalogue. Each node holds title, video, handout, unlock and
 * progress fields and a Children list of the same type, so one list describes whole chapters. A
 * private expansion flag is reached only through its getter and setter.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

public class ClassHoursList implements Serializable {

    public String Id;
    public String ParentID;
    public String Title;
    public int ClassHoursHistoryTimes;//听课记录数
    public int ClassHoursType;//目录类型;  0=标题，1=多分屏，2=单分屏，3=音频，4=ppt，5=普通视频
    public String ClassHoursInfo;//凯美达 key值 ,
    public String ClassHoursJiangYiInfo;//讲义信息
    public String VideoUnique;//上传文件key,优酷腾讯值,回看为数字
    public int UnlockWay;// 0解锁码解锁，1支付解锁，2免费开放，3教材解锁
    public int TotalGraspCount;//总题目数量 0为无题
    public int TotalHasGraspCount;//做过多少题
    public int VideoLength;//视屏时长
    public int HasStudyLength;//观看时长
    public Boolean HasBuy;//免费试听（true），观看（或播放）(false)
    public int Status;
    /**
     * Recursive children; a leaf may hold null or an empty list depending on what was set.
     */
    public List<ClassHoursList> Children;
    public boolean IsSpread;//对应节的活动，1显示，0正常显示；
    /**
     * Private and reached only through isExpand and setExpand; it stays false until set.
     */
    private boolean isExpand;
    public int pBuy;//1可免费播放 0不可以
    public String pBuyInfo;//免费播放文字显示

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    @Override
    public String toString() {
        // Prints only two fields, e.g. "VideoUnique:abc;Title:Intro"; a null field appears as the
        // text null.
        return "VideoUnique:" + VideoUnique + ";Title:" + Title;
    }
}
