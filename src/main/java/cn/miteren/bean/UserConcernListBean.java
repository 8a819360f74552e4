/*
 * Holds a result code, message and a list of followed exams, each with id, username, class id,
 * name and time.
 */
package cn.miteren.bean;

import java.util.List;

public class UserConcernListBean {

	public int ResultCode;
	public String Message;
	public List<Data> Data;
	
	public class Data{

		public String Id;
		public String Username;
		public String ExamClassId;
		public String ExamName;
		public String CreateTime;
	}
}
