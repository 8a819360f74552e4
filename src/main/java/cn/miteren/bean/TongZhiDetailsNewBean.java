package cn.miteren.bean;

/**
 * Holds one notice record; Data is a single object, not a list.
 */
public class TongZhiDetailsNewBean {
	public int ResultCode;
	public Data Data;

	/**
	 * IsRead, Type and Status are ints, so a value that is never set reads as 0.
	 */
	public class Data {
		// 对应id
		public String Id;
		// 用户名
		public String Username;
		// 消息ID
		public String MessageId;
		// 创建时间
		public String CreateTime;
		// 消息类型
		public int Type;
		// 班级ID
		public String SysClassId;
		// 状态
		public int Status;
		// 是否已读
		public int IsRead;
		// 阅读时间
		public String ReadTime;
		// 标题
		public String Title;
		// 内容
		public String MessContent;
		// 推送时间
		public String MessageCreateTime;

	}

}
