/*
 * Plain holder for a state, message, visitor flag and nested token data; unset fields print as
 * null or 0.
 */
package cn.miteren.bean;

public class Third3rdBean {
	public class Data {
		public String Token;
		public String username;
	}

	public String Message;
	public int State;
	public Data Data;
	public boolean IsVisitor;

	@Override
	public String toString() {
		// With nothing set this yields Third3rdBean{Message='null', State=0, Data=null,
		// IsVisitor=false}.
		return "Third3rdBean{" +
				"Message='" + Message + '\'' +
				", State=" + State +
				", Data=" + Data +
				", IsVisitor=" + IsVisitor +
				'}';
	}
}
