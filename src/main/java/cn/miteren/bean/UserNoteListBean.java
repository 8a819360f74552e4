/*
 * Holds paging counts and a list of notes whose element type is taken from LatestNotesBean.
 */
package cn.miteren.bean;

import java.util.List;

public class UserNoteListBean {
	public String Message;
	public PageInfo PageInfo;
	public int ResultCode;
	public List<LatestNotesBean.LatestNotesData.LatestNotesList> Data;

	public class PageInfo {
		public int PageCount;
		public int PageSize;
		public int CurrentPage;
		public int RowCount;
	}
}
