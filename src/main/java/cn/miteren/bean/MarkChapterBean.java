/*
 * Request envelope for marking a question: MarkChapterData names the question and the user, and
 * the constructor places it in Data.
 */
package cn.miteren.bean;

import cn.miteren.base.BaseRequestInfo;

/**
 * Request that marks (标记) a question for the user.
 */
public class MarkChapterBean extends BaseRequestInfo<MarkChapterBean.MarkChapterData> {

    public MarkChapterBean(MarkChapterData data) {
        super(data);
    }

    public static class MarkChapterData {
        public String QuestionId;
        public String Username;
    }
}
