package com.pelvitec.config;

/** Fixed settings: WeChat billing ids (placeholders on this machine) and the fixed choice lists of the screens. */
public class Constant {

	/** WeChat app id (placeholder). */
	public static final String APPID = "wx_app_id_placeholder";
	/** WeChat merchant id (placeholder). */
	public static final String MchId = "wx_mch_id_placeholder";
	/** WeChat merchant API key used to sign orders (placeholder). */
	public static final String APIKey = "wx_api_key_placeholder";

	public static class CONSTS {
		/** Activity date filter; FoundActivity maps 日期 to day "", 今天 to "0", 明天 to "1", 近一周 to "7". */
		public static final String[] DATE = { "日期", "今天", "明天", "近一周" };
		/** Activity fee filter; 费用 means all, the others are sent as feeType (as the publish screen stores them). */
		public static final String[] FEE = { "费用", "免费", "付费" };
		/** Personal tailoring services, in the order of the screen's icons; the position is sent as type. */
		public static final String[] PersonTailorName = { "企业服务", "技术辅导", "企业诊断", "品牌推广", "投融资咨询" };
		public static final String[] PersonTailorInstruction = { "工商注册、财务代理、法律咨询等企业服务",
				"技术专家一对一辅导，解决开发难题", "专业顾问为企业把脉，找出经营问题", "品牌策划与推广，提升企业影响力",
				"对接投资机构，提供融资方案咨询" };
	}
}
