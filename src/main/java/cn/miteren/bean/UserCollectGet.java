/*
 * Request envelope for getting, adding or removing a collected question. UserCollectGetData
 * identifies the user, the exam, subject, chapter and section, and the question, and the
 * constructor places it in Data.
 */
package cn.miteren.bean;

import cn.miteren.base.BaseRequestInfo;

/**
 * Request of UserCollect Get/Insert/Delete: one question of the user.
 */
public class UserCollectGet extends BaseRequestInfo<UserCollectGet.UserCollectGetData> {

    public UserCollectGet(UserCollectGetData data) {
        super(data);
    }

    public static class UserCollectGetData {
        public String Username;
        public String ExamID;
        public String SubjectID;
        public String ChapterID;
        public String SectionID;
        public String CreateTime;
        public String QuestionID;
    }
}
