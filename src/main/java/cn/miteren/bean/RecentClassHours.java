/*
 * Serializable flat record of one class hour with ids, title, video and MP4 references, price,
 * times, status and progress; IsBuy and IsSupportSingleBuy are boxed Booleans, so they may be
 * null, and unboxing null throws NullPointerException.
 */
package cn.miteren.bean;

import java.io.Serializable;

public class RecentClassHours implements Serializable {

    public String VideoLength;
    public String Id;
    public String ParentId;
    public String UserUnique;
    public String Title;
    public Boolean IsBuy;
    public String VideoUnique;
    public String JiangYi;
    public int ClassHourType;
    public String MP4Url;
    public Boolean IsSupportSingleBuy;
    public double ClassHoursPrice;
    public int Times;
    public int ClassHoursStatus;
    public int Progress;


}
