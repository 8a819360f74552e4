/*
 * Builds a note-list request. The outer constructor forwards its six arguments to
 * UserNoteSubmitData, which creates the page and query parts, and the query reads the current
 * username from AppUtils at that moment.
 */
package cn.miteren.bean;

import cn.miteren.utils.AppUtils;

public class UserNoteSubmitBean {
	public UserNoteSubmitData Data;

	public class UserNoteSubmitData {
		public PageInfo PageInfo;
		public UserNoteSubmitQuery Query;

		public UserNoteSubmitData(int pageSize, int currentPage, int queryFlag,
                                  String sysclassId, String subjectId, String class_parentid) {
			// This works because PageInfo is an inner class of this instance; for example, (10, 1)
			// gives PageSize 10 and CurrentPage 1, while RowCount and PageCount stay 0.
			PageInfo = new PageInfo(pageSize, currentPage);
			Query = new UserNoteSubmitQuery(queryFlag, sysclassId, subjectId, class_parentid);
		}

		public class PageInfo {
			public int PageSize;
			public int CurrentPage;
			public int RowCount;
			public int PageCount;

			public PageInfo(int pageSize, int currentPage) {
				PageSize = pageSize;
				CurrentPage = currentPage;
			}
		}

		public class UserNoteSubmitQuery {
			public int QueryFlag;
			public String username;
			public String SubjectId;
			public String ClassId;
            public String ClassParentId;

			/**
			 * The username is read once at construction, so values AppUtils returns later do not
			 * reach an existing query.
			 */
			public UserNoteSubmitQuery(int queryFlag, String sysclassId,
                                       String subjectId, String class_parentid) {
				QueryFlag = queryFlag;
                ClassId = sysclassId;
				SubjectId = subjectId;
                // 用户id
                username = AppUtils.getUsername();
                // 班级父id
                ClassParentId = class_parentid;
            }
		}
	}

	public UserNoteSubmitBean(int pageSize, int currentPage, int queryFlag,
                              String sysclassId, String subjectId, String class_parentid) {
		Data = new UserNoteSubmitData(pageSize, currentPage, queryFlag,
                sysclassId, subjectId, class_parentid);
	}
}
