package cn.miteren.bean;

/**
 * 分享需要的实体类。
 */

public class CourseNewShareBean {


    /**
     * ModuleType : 1
     * DataType : 1
     * ChannelId : [7,8,9,10,11]
     * Title :
     * Content :
     * Url :
     * DataType 1课程分享2系统分享3直播
     */

    public int ModuleType;
    public int DataType;
    public String Title;
    public String Content;
    public String Url;
    /**
     * Array of channel ids; the sample sends five, 7 through 11.
     */
    public int[] ChannelId;
}
