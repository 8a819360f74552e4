/*
 * Category-group request built on BaseRequestInfo with a ChangeTrackingData payload. The payload
 * fields are private, and each setter passes the field's name to SetChangedProperty before it
 * stores the value. So every change made through a setter is recorded in the parent class.
 */
package cn.miteren.bean;

import cn.miteren.base.BaseRequestInfo;
import cn.miteren.base.ChangeTrackingData;

public class GetCategoryGroupInfo extends BaseRequestInfo<GetCategoryGroupInfo.GetCategoryGroupData> {

    public static class GetCategoryGroupData extends ChangeTrackingData {

        //分类类型 1=学习中心 2=设置主页 3=教材列表页 4=提分秘籍列表页 5=试题页
        private String CategoryID;
        private String Username;
        /**
         * A boxed Integer, so it is null until setQueryFlag is called.
         */
        private Integer QueryFlag;

        public String getCategoryID() {
            return this.CategoryID;
        }

        public void setCategoryID(String value) {
            // The literal is the field's own name; renaming the field leaves this string unchanged
            // unless it is edited too.
            super.SetChangedProperty("CategoryID");
            this.CategoryID = value;
        }

        public String getUsername() {
            return this.Username;
        }

        public void setUsername(String value) {
            super.SetChangedProperty("Username");
            this.Username = value;
        }

        public Integer getQueryFlag() {
            return this.QueryFlag;
        }

        public void setQueryFlag(Integer value) {
            super.SetChangedProperty("QueryFlag");
            this.QueryFlag = value;
        }

    }

}
