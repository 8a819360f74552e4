/*
 * Sends replay events through EventUtils using the shared parameters in PublicPraram.
 * reportEvent2009 sends code 2009 with no extra parameters. reportReplay sends code 2025 with an
 * encoded flag saying whether the replay succeeded.
 */
package com.a.b.report;

import com.alivc.player.logreport.EventUtils;
import com.alivc.player.logreport.PublicPraram;

/**
 * 说明:  重播事件上报
 **/
public class ReplayEventReporter {


    /**
     * Produces "replay_sucess=true" or "replay_sucess=false", with the key spelled exactly as
     * written, then passes it to EventUtils.urlEncode.
     */
    private static String buildReplayParam(boolean replaySuccess) {
        StringBuilder replayParamBuilder = new StringBuilder();
        replayParamBuilder.append("replay_sucess=" + replaySuccess);
        return EventUtils.urlEncode(replayParamBuilder.toString());
    }


    /**
     * 上报 2009 事件
     *
     * @param publicParams 报表参数信息
     */
    public static void reportEvent2009(PublicPraram publicParams) {
        EventUtils.sendUrl(publicParams.getFinalUrl("2009", ""));
    }


    /**
     * The boolean is the only value added to the shared parameters for this event.
     */
    public static void reportReplay(PublicPraram publicParams,boolean success) {
        EventUtils.sendUrl(publicParams.getFinalUrl("2025", buildReplayParam(success)));
    }

}
