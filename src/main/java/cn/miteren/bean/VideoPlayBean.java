/*
 * Reply holder for a video's download ids: when State is 1, Data carries the user unique and video
 * unique that the screens pass to downloadVideo.
 */
package cn.miteren.bean;

/**
 * Reply of ApiService.getVideoPlay (letv.ashx, State style: 1 = success): the LeCloud pair the
 * screen hands to downloadVideo (user unique, video unique).
 */
public class VideoPlayBean {
    public int State;
    public String Message;
    public Data Data;

    public class Data {
        public String UserUnique;
        public String VideoUnique;
    }
}
