package cn.miteren.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The whole tree is Serializable, so every nested type, including CourseJsInterBean, must stay
 * Serializable for this object to be serialized.
 */
public class AppConfigBean implements Serializable{
	/**
	 * "ResultCode": 1,
	 * "Data": Object{...},
	 * "Message": null
	 */
	public int ResultCode;
	public Data Data;
	public String Message;

	public class Data implements Serializable{
		/**
		 * Flag：1可评论  0不可评论
		 * "ShowLive": //是否显示直播
		 * "ShowCourse": //是否显示系统专业
		 * "ShowCharge": //是否显示fag_myclass_payInfo
		 * "Modules": Array[3]
		 * "Appliaction": Object{...},
		 * "sign": 签名
		 * "VideoPlayerType":0或者1
		 * "IsHuaweiIsAuditing":是否是审核状态
		 */
		public int Flag;
		public int VideoPlayerType;
		public AppApplication Appliaction;
		public List<Modules> Modules;
		public int ShowLive;
		public int ShowCourse;
		public int ShowCharge;
		public String SkinCode;
		public int IsHuaweiIsAuditing;

		public String sign;

		public class Modules implements Serializable{
			/**
			 * "Title": "教材阅读",//模块标题
			 * "Description": null,//描述
			 * "Ico": "",//默认图标
			 * "ModuleCode": "ebook",//模块code
			 * "IsCost": false,//是否收费只有为true时才显示小锁子图标
			 * "ModuleAction": {...},//跳转事件
			 * "Sort": 2//排序
			 */

			public String Title;
			public String Description;
			public String Ico;
			public String ModuleCode;
			/**
			 * Boxed, so a missing key leaves null rather than false; the lock icon shows only when
			 * this is true.
			 */
			public Boolean IsCost;
			public CourseJsInterBean ModuleAction;
			public int Sort;
		}

		public class AppApplication implements Serializable{
			/**
			 * "Ico": //网站logo
			 * "Title": //网站名称
			 * "Name": //描述
			 * "WXAppID": //微信appid
			 * "WXAppSecret": //微信私钥
			 * "WeiXinPay_KEY": //微信支付私钥
			 * "WeiXinPay_MCHID": //微信商户id
			 * "QQAppID": //qqappid
			 * "QQAppKey":
			 * "UmengAppID":
			 * "BaiduAppID":
			 * "JPushAppKey":
			 * "CCUrl":
			 * "Children": Array[1],
			 */
			public String Ico;
			public String Title;
			public String Name;
			public String WXAppID;
			public String WXAppSecret;
			public String WeiXinPay_KEY;
			public String WeiXinPay_MCHID;
			public String QQAppID;
			public String QQAppKey;
			public String UmengAppID;
			public String BaiduAppID;
			public String JPushAppKey;
			public String CCUrl;
			/**
			 * Children nest recursively through the same Children type; a leaf may carry null, as
			 * the sample shows.
			 */
			public List<Children> Children;

			public class Children implements Serializable{
				/**
				 * "Ico": //图标
				 * "Title": "金融类",//名称
				 * "Sort": 1,//排序
				 * "Children": null,
				 * "TypeIco": //详情页的图标
				 * "ClassID": "10",//专业id
				 * "Sign": 考试签名
				 * AppType":0或者1
				 */
				public String Ico;
				public String Title;
				public int Sort;
				public String TypeIco;
				public String ClassID;
				public int AppType;
				public List<Children> Children;
				/**
				 * The server key is "Sign"; this maps it onto examSign, separate from the
				 * lowercase sign field on Data.
				 */
				@SerializedName("Sign")
				public String examSign;
			}
		}
	}
}
