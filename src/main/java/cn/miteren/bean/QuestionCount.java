/*
 * Defines a request type whose payload, given to BaseRequestInfo as its type argument, is a
 * QuestionCountData holding a user name and a list of category ids.
 */
package cn.miteren.bean;

import cn.miteren.base.BaseRequestInfo;

import java.util.List;

/**
 * 获取试题界面
 */

public class QuestionCount extends BaseRequestInfo<QuestionCount.QuestionCountData> {
    /**
     * Static, so it can be created on its own; both fields stay null until set, and setCategoryIds
     * keeps the caller's list instead of copying it.
     */
    public static class QuestionCountData {

        private String Username;
        private List<String> CategoryIds;

        public String getUsername() {
            return Username;
        }

        public void setUsername(String username) {
            Username = username;
        }

        public List<String> getCategoryIds() {
            return CategoryIds;
        }

        public void setCategoryIds(List<String> categoryIds) {
            CategoryIds = categoryIds;
        }
    }
}
