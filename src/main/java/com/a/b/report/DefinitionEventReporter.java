/*
 * Sends quality-change events through EventUtils, using the shared parameters in PublicPraram.
 * reportEvent2007 sends code 2007 with no extra parameters. reportDefinitionChange sends code
 * 2008, adding the before and after values as an encoded query fragment.
 */
package com.a.b.report;

import com.alivc.player.logreport.EventUtils;
import com.alivc.player.logreport.PublicPraram;

/**
 * 说明:  清晰度切换事件上报
 **/
public class DefinitionEventReporter {

    /**
     * Joins the two values as "before_definition=SD&after_definition=HD" when given SD and HD,
     * then hands the whole string to EventUtils.urlEncode as one piece. A null argument becomes
     * the text "null" through string concatenation.
     */
    private static String buildDefinitionParam(String beforeDefinition, String afterDefinition) {
        StringBuilder qualityParamBuilder = new StringBuilder();
        qualityParamBuilder.append("before_definition=" + beforeDefinition+ "&");
        qualityParamBuilder.append("after_definition=" + afterDefinition);
        return EventUtils.urlEncode(qualityParamBuilder.toString());
    }

    /**
     * 上报 2007 事件
     *
     * @param publicParams 报表参数信息
     */
    public static void reportEvent2007(final PublicPraram publicParams) {
        EventUtils.sendUrl(publicParams.getFinalUrl("2007", ""));
    }

    /**
     * 上报清晰度切换事件
     *
     * @param publicParams 报表参数信息
     */
    public static void reportDefinitionChange(PublicPraram publicParams,String before,String after) {
        // Both quality values travel in the extra-parameter argument of getFinalUrl.
        EventUtils.sendUrl(publicParams.getFinalUrl("2008", buildDefinitionParam(before,after)));
    }

}
