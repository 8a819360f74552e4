/*
 * Holds a result code, message, a list of past exam papers with progress, score and status, and
 * paging counts for that list.
 */
package cn.miteren.bean;

import java.util.List;

public class UserHistoryExamRecordBean {
	public String Message;
	public int ResultCode;
	public List<Data> Data;
	public PageInfo PageInfo;

	public class Data {

		public String PaperHistoryID;
		public String PaperID;
		public String PaperTitle;
		public int Progress;
		public String TestTime;
		public int UserScore;
		public int Status;
		public String QuestionStastics;
		public int Source;
	}


	public class PageInfo{
		public int PageCount;
		public int PageSize;
		public int CurrentPage;
		public int RowCount;
	}
}
