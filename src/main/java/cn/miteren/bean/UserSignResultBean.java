/*
 * Serializable result holding a user's name, signature, sign status and the protocol's title, info
 * and content.
 */
package cn.miteren.bean;

import java.io.Serializable;

public class UserSignResultBean implements Serializable{
	public int ResultCode;
	public String Message;
	public UserSignResultData Data;

	public class UserSignResultData implements Serializable {
		public String RealName;
		public String UserSign;
		public Boolean IsSignProtocol;
		public String ProtocolTitle;
		public String ProtocolInfo;
		public String ProtocolContent;
	}
}
