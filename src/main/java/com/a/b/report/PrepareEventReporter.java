package com.a.b.report;

import com.alivc.player.logreport.EventUtils;
import com.alivc.player.logreport.PublicPraram;

/**
 * 说明:  播放事件上报
 **/
public class PrepareEventReporter {

    /**
     * 上报 1003 事件
     *
     * @param publicParams 报表参数信息
     */
    public static void reportEvent1003(final PublicPraram publicParams) {
        // Sends event 1003 with an empty extra-parameter string, the same as the other
        // prepare-stage report.
        EventUtils.sendUrl(publicParams.getFinalUrl("1003", ""));
    }

    /**
     * 上报 1004 事件
     *
     * @param publicParams 报表参数信息
     */
    public static void reportEvent1004(PublicPraram publicParams) {
        // Event 1004 passes no extras either; the event code is the only difference from 1003.
        EventUtils.sendUrl(publicParams.getFinalUrl("1004", ""));
    }
}
