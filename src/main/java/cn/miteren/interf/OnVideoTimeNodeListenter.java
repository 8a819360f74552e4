/*
 * One callback carrying a status, a VideoPointBean.Data, and start and end times.
 */
package cn.miteren.interf;

import cn.miteren.bean.VideoPointBean;

public interface OnVideoTimeNodeListenter {
    void arrivalTimeNode(int status, VideoPointBean.Data videoPointData, float startTime, float endTime);
}
