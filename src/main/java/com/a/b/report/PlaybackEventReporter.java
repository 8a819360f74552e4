package com.a.b.report;

import com.alivc.player.logreport.EventUtils;
import com.alivc.player.logreport.PublicPraram;

/**
 * 说明:  播放事件上报
 **/
public class PlaybackEventReporter {
    /**
     * 上报 2005 事件
     *
     * @param publicParams 报表参数信息
     */
    public static void reportEvent2005(final PublicPraram publicParams) {
        // Sends event 2005 with an empty extra-parameter string. Only the 2008 and 2025 reporters
        // pass encoded extras.
        EventUtils.sendUrl(publicParams.getFinalUrl("2005", ""));
    }

    /**
     * 上报 2006 事件
     *
     * @param publicParams 报表参数信息
     */
    public static void reportEvent2006(PublicPraram publicParams) {
        // Event 2006 also passes no extra parameters, so only what publicParams carries is reported.
        EventUtils.sendUrl(publicParams.getFinalUrl("2006", ""));
    }

}
