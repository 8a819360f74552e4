package com.a.b.report;

import com.alivc.player.logreport.EventUtils;
import com.alivc.player.logreport.PublicPraram;

/**
 * 说明:  重播事件上报
 **/
public class ReplayEventReporter {


    /**
     * Builds the 2025 payload. For example, true gives replay_sucess=true, and the whole string is
     * URL-encoded before it is sent.
     */
    private static String buildReplayParam(boolean replaySuccess) {
        StringBuilder qualityParamBuilder = new StringBuilder();
        // The key goes out exactly as written here, so changing its spelling changes the reported
        // field name.
        qualityParamBuilder.append("replay_sucess=" + replaySuccess);
        return EventUtils.urlEncode(qualityParamBuilder.toString());
    }


    /**
     * 上报 2009 事件
     *
     * @param param 报表参数信息
     */
    public static void reportEvent2009(PublicPraram param) {
        EventUtils.sendUrl(param.getFinalUrl("2009", ""));
    }


    public static void reportReplay(PublicPraram param,boolean success) {
        // Event 2025 is the only replay report that carries the outcome.
        EventUtils.sendUrl(param.getFinalUrl("2025", buildReplayParam(success)));
    }

}
