package com.pelvitec.utils;

import java.net.URLEncoder;

public class UrlGetUtils {

	public static String getTest(String test) {
		StringBuilder str = new StringBuilder();
		str.append("http://192.168.1.77:8002/webservice/Test_WebService.asmx/TestList?");
		str.append("test=" + test);
		return str.toString();
	}

	/**
	 * @description 发布项目
	 * @param pName
	 *            项目名称
	 * @param phaseGuid
	 *            项目阶段 唯一编号
	 * @param industryGuid
	 *            所属行业 唯一编号
	 * @param converPic
	 *            封面图片(1,2,3,4)，逗号分割
	 * @param cityID
	 *            所在城市 唯一编号
	 * @param pInstruction
	 *            项目介绍
	 * @param pTeam
	 *            创始团队
	 * @param call
	 *            项目需求 ,‘1,2’,‘0,1’
	 * @param pProspect
	 *            项目前景 
	 * @param pOriginator
	 *            创始人
	 * @param associatePic
	 *            组织图片“id,1,5,7,9”
	 * @param pOriginDate
	 *            项目日期，格式（yyyy-MM-dd）
	 * @param Token
	 *            Token验证
	 * @return
	 */
	public static String getPublishUrl(String pName, String phaseGuid,
			String industryGuid, String converPic, String cityID,
			String pInstruction, String pTeam, String call, String pProspect,
			String Key, String pOriginator, String associatePic,
			String pOriginDate, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Projects_WebService.asmx/AddProject?");
		str.append("pName=" + URLEncoder.encode(pName));
		str.append("&phaseGuid=" + phaseGuid);
		str.append("&industryGuid=" + industryGuid);
		str.append("&converPic=" + converPic);
		str.append("&cityID=" + cityID);
		str.append("&pInstruction=" + URLEncoder.encode(pInstruction));
		str.append("&pTeam=" + URLEncoder.encode(pTeam));
		str.append("&call=" + call);
		str.append("&pProspect=" + URLEncoder.encode(pProspect));
		str.append("&Key="+URLEncoder.encode(Key));
		str.append("&pOriginator=" + URLEncoder.encode(pOriginator));
		str.append("&associatePic=" + associatePic);
		str.append("&pOriginDate=" + pOriginDate);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 发布项目所有项目风格
	 * @param typeID
	 *            2：发布项目需求风格ID，1：项目类型风格ID
	 * @param Token
	 *            验证Token
	 * @return
	 */
	public static String getProjectTypeURL(String typeID, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Style_WebService.asmx/ProjectsStyle?");
		str.append("typeID=" + typeID);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 发布需求中所有城市信息
	 * @param Token
	 *            token验证
	 * @return
	 */
	public static String getProvinceURL(String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/China_WebService.asmx/GetCity?");
		str.append("Token=" + Token);
		return str.toString();
	}

	public static String getAddCollectionUrl(String userGuid,
			String collectionGuid, String instruction, String remark,
			String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/CollectionWebService.asmx/AddCollection?");
		str.append("userGuid=" + userGuid);
		str.append("&collectionGuid=" + collectionGuid);
		str.append("&instruction=" + URLEncoder.encode(instruction));
		str.append("&remark=" + URLEncoder.encode(remark));
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 查看项目详情
	 * @param Token
	 *            Token验证
	 * @param Guid
	 *            项目编码
	 * @param userGuid
	 *            用户编码
	 * @return
	 */
	public static String getProDetail(String Token, String Guid, String userGuid) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Projects_WebService.asmx/ProjectView?");
		str.append("Guid=" + Guid);
		str.append("&userGuid=" + userGuid);
		str.append("&Token=" + Token);
		return str.toString();
	}

	public static String getAddCommentUrl(String fromUserGuid,
			String fromContent, String associateGuid, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/MemberTalk_WebService.asmx/AddTalk?");
		str.append("fromUserGuid=" + fromUserGuid);
		str.append("&fromContent=" + URLEncoder.encode(fromContent));
		str.append("&associateGuid=" + associateGuid);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 获取评论
	 * @param associateGuid
	 *            项目编码 ， 课程编码
	 * @param top
	 *            获取数量
	 * @param pageIndex
	 *            分页，页数
	 * @param Token
	 * @return
	 */
	public static String getCommentUrl(String associateGuid, String top,
			String pageIndex, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/MemberTalk_WebService.asmx/GetTalk?");
		str.append("associateGuid=" + associateGuid);
		str.append("&top=" + top);
		str.append("&pageIndex=" + pageIndex);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 获取项目列表
	 * @param province
	 *            省份
	 * @param city
	 *            城市
	 * @param projectMoneyPlan
	 *            项目资金需求 唯一编号
	 * @param projectCall
	 *            项目价格 ，例：0,1
	 * @param projectIndustry
	 *            项目风格 唯一编号
	 * @param projectPhase
	 *            项目阶段 唯一编号
	 * @param projectStyle
	 *            项目风格 唯一编号
	 * @param pageIndex
	 *            分页，页数
	 * @param Token
	 *            token验证
	 * @return
	 */
	public static String GetProjectListUrl(String province, String city,
			String projectMoneyPlan, String projectCall,
			String projectIndustry, String projectPhase, String projectStyle,
			String key, String pageIndex, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Projects_WebService.asmx/ProjectsList?");
		str.append("province=" + province);
		str.append("&city=" + city);
		str.append("&projectMoneyPlan=" + projectMoneyPlan);
		str.append("&projectCall=" + projectCall);
		str.append("&projectIndustry=" + projectIndustry);
		str.append("&projectPhase=" + URLEncoder.encode(projectPhase));
		str.append("&projectStyle=" + projectStyle);
		str.append("&key=" + URLEncoder.encode(key));
		str.append("&pageIndex=" + pageIndex);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 课程按类型
	 * @param type
	 *            1:典型案例，2：行业知识，3：高端论坛，4：人力资源，5：公司运营,6：孵化器入驻课程
	 * @param top
	 *            获取前多少条数据
	 * @param Token
	 *            验证
	 * @return
	 */
	public static String getCourseUrl(String type, String top, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Course_WebService.asmx/TypeCourseList?");
		str.append("type=" + URLEncoder.encode(type));
		str.append("&top=" + top);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 获取课程列表
	 * @param style
	 *            课程分类
	 * @param lecturer
	 *            讲师编码
	 * @param key
	 *            课程名称
	 * @param pageIndex
	 *            页数
	 * @param Token
	 *            验证
	 * @return
	 */
	public static String getCourseListUrl(String style, String lecturer,
			String key, String pageIndex, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Course_WebService.asmx/CourseList?");
		str.append("style=" + style);
		str.append("&lecturer=" + lecturer);
		str.append("&key=" + URLEncoder.encode(key));
		str.append("&pageIndex=" + pageIndex);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 获取推荐导师信息
	 * @param top
	 *            获取条数
	 * @param Token
	 *            验证
	 * @return
	 */
	public static String getRecommentTeacher(String top, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Lecturer_WebService.asmx/RecommendLecturerList?");
		str.append("top=" + top);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 获取推荐项目信息
	 * @param top
	 *            获取条数
	 * @param Token
	 *            验证
	 * @return
	 */
	public static String getRecommentProject(String top, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Projects_WebService.asmx/RecommandProjectList?");
		str.append("top=" + top);
		str.append("&Token=" + Token);
		return str.toString();
	}
	
	/**
	 * @description 课程按类型
	 * @param type
	 *            1:典型案例，2：行业知识，3：高端论坛，4：人力资源，5：公司运营,6：孵化器入驻课程
	 * @param top
	 *            获取前多少条数据
	 * @param Token
	 *            验证
	 * @return
	 */
	public static String getRecommentCourse(String type, String top,
			String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Course_WebService.asmx/TypeCourseList?");
		str.append("type=" + type);
		str.append("&top=" + top);
		str.append("&Token=" + Token);
		return str.toString();
	}

	public static String getCourseDetail(String guid, String userGuid,
			String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Course_WebService.asmx/CourseView?");
		str.append("guid=" + guid);
		str.append("&userGuid=" + userGuid);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 查看导师详情
	 * @param guid
	 *            导师 guid
	 * @param userGuid
	 *            用户 guid
	 * @param Token
	 * @return
	 */
	public static String getTeacherDetail(String guid, String userGuid,
			String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Lecturer_WebService.asmx/LecturerView?");
		str.append("guid=" + guid);
		str.append("&userGuid=" + userGuid);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 获取导师信息
	 * @param style
	 *            导师风格 guid
	 * @param best
	 *            导师口碑 guid
	 * @param industry
	 *            导师行业 guid
	 * @param key
	 *            搜索关键字
	 * @param pageIndex
	 *            页数
	 * @param Token
	 * @return
	 */
	public static String getTeacherList(String style, String best,
			String industry, String key, String pageIndex, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Lecturer_WebService.asmx/LecturerList?");
		str.append("style=" + style);
		str.append("&best=" + best);
		str.append("&industry=" + industry);
		str.append("&key=" + URLEncoder.encode(key));
		str.append("&pageIndex=" + pageIndex);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @param Token
	 * @return 获得获取导师姓名信息
	 */
	public static String getTeacherName(String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Lecturer_WebService.asmx/Lecturer?");
		str.append("Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 获取人才列表
	 * @param style
	 *            人才风格 guid
	 * @param industry
	 *            人才行业 guid
	 * @param best
	 *            人才口碑 guid
	 * @param want
	 *            人才想要 guid， guid ",1，2，4"
	 * @param provide
	 *            人才提供 guid， guid，",1，2，4"
	 * @param cityID
	 *            所在城市 编号
	 * @param key
	 *            搜索关键字
	 * @param pageIndex
	 *            页数
	 * @param Token
	 *            验证
	 * @return
	 */
	public static String getTalentList(String style, String industry,
			String best, String want, String provide, String cityID,
			String key, String pageIndex, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Resume_WebService.asmx/ResumeList?");
		str.append("style=" + style);
		str.append("&industry=" + industry);
		str.append("&best=" + best);
		str.append("&want=" + want);
		str.append("&provide=" + provide);
		str.append("&cityID=" + cityID);
		str.append("&key=" + URLEncoder.encode(key));
		str.append("&pageIndex=" + pageIndex);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 获取人才详情
	 * @param guid
	 *            简历编号
	 * @param userGuid
	 *            用户编号
	 * @param Token
	 * @return
	 */
	public static String getTalentDetail(String guid, String userGuid,
			String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Resume_WebService.asmx/ResumeView?");
		str.append("guid=" + guid);
		str.append("&userGuid=" + userGuid);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 发布人才 信息
	 * @param userGuid
	 * @param resumeName
	 *            简历名称
	 * @param style
	 *            项目风格 guid
	 * @param industry
	 *            所属行业 guid
	 * @param best
	 *            项目口碑，+guid ，+guid，+guid
	 * @param want
	 *            想要的资源“，+guid ，+guid，+guid，+guid”
	 * @param provide
	 *            提供的服务“，+guid ，+guid，+guid，+guid”
	 * @param city
	 *            所在城市 唯一编号
	 * @param key
	 *            标签
	 * @param sArrDate
	 *            入到时间
	 * @param eArrDate
	 *            离开时间
	 * @param ArrContent
	 *            期望薪资
	 * @param Token
	 * @return
	 */
	public static String getPublishTalent(String userGuid, String resumeName,
			String style, String industry, String best, String want,
			String provide, String city, String key, String sArrDate,
			String eArrDate, String ArrContent, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Resume_WebService.asmx/AddResume?");
		str.append("userGuid=" + userGuid);
		str.append("&resumeName=" + URLEncoder.encode(resumeName));
		str.append("&style=" + style);
		str.append("&industry=" + industry);
		str.append("&best=" + best);
		str.append("&want=" + want);
		str.append("&provide=" + provide);
		str.append("&city=" + city);
		str.append("&key=" + URLEncoder.encode(key));
		str.append("&sArrDate=" + URLEncoder.encode(sArrDate));
		str.append("&eArrDate=" + URLEncoder.encode(eArrDate));
		str.append("&ArrContent=" + URLEncoder.encode(ArrContent));
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 课程线下列表
	 * @param date
	 *            月份
	 * @param stime
	 *            开始时间
	 * @param pageIndex
	 *            页数
	 * @param Token
	 * @return
	 */
	public static String getOrderCourse(String date, String stime,
			String pageIndex, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/OffLineCourse_WebService.asmx/OffLineCourseList?");
		str.append("date=" + date);
		str.append("&stime=" + stime);
		str.append("&pageIndex=" + pageIndex);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 获取选取会议
	 * @param date
	 *            选取月份
	 * @param stime
	 *            选取开始时间
	 * @param cityID
	 *            所在城市ID
	 * @param pageIndex
	 *            分页，页数
	 * @param Token
	 * @return
	 */
	public static String getOrderMeeting(String date, String stime,
			String cityID, String pageIndex, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/OrderSet_WebService.asmx/OrderSetList?");
		str.append("date=" + date);
		str.append("&stime=" + stime);
		str.append("&cityID=" + cityID);
		str.append("&pageIndex=" + pageIndex);
		str.append("&Token=" + Token);
		return str.toString();
	}

	public static String getLoginUrl(String user_Mobile, String user_Pwd,
			String android_Rid, String IOS_Rid, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Member_WebService.asmx/Login?");
		str.append("user_Mobile=" + user_Mobile);
		str.append("&user_Pwd=" + user_Pwd);
		str.append("&android_Rid=" + android_Rid);
		str.append("&IOS_Rid=" + IOS_Rid);
		str.append("&Token=" + Token);
		return str.toString();
	}

	public static String getMyCollection(String userGuid, String style,
			String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/CollectionWebService.asmx/Mycollection?");
		str.append("userGuid=" + userGuid);
		str.append("&style=" + style);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 获取我的项目
	 * @param projectStyle
	 * @param userGuid
	 * @param Token
	 * @return
	 */
	public static String getMyPro(String projectStyle, String userGuid,
			String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Projects_WebService.asmx/MyProjects?");
		str.append("projectStyle=" + projectStyle);
		str.append("&userGuid=" + userGuid);
		str.append("&Token=" + Token);
		return str.toString();
	}

	public static String getMyCarePro(String userGuid, String projectStyle,
			String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/CollectionWebService.asmx/MyCollectionProject?");
		str.append("userGuid=" + userGuid);
		str.append("&projectStyle=" + projectStyle);
		str.append("&Token=" + Token);
		return str.toString();
	}

	public static String getMyCarePerson(String userGuid, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/CollectionWebService.asmx/MyCollectionPerson?");
		str.append("userGuid=" + userGuid);
		str.append("&Token=" + Token);
		return str.toString();
	}

	public static String getMyCareCourse(String userGuid, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/CollectionWebService.asmx/MyCollectionCourse?");
		str.append("userGuid=" + userGuid);
		str.append("&Token=" + Token);
		return str.toString();
	}

	public static String getMyOrder(String userGuid, String style, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Order_WebService.asmx/MyOrderList?");
		str.append("userGuid=" + userGuid);
		str.append("&style=" + style);
		str.append("&Token=" + Token);
		return str.toString();
	}

	public static String getAdv(String top, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Ads_WebService.asmx/GetAds?");
		str.append("top=" + top);
		str.append("&Token=" + Token);
		return str.toString();
	}

	public static String getRegisterUrl(String userMobile, String userPwd,
			String code, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Member_WebService.asmx/AddUsers?");
		str.append("userMobile=" + userMobile);
		str.append("&userPwd=" + URLEncoder.encode(userPwd));
		str.append("&code=" + code);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 修改密码
	 * @param userGuid
	 *            guid
	 * @param userPwd
	 *            新密码
	 * @param oldUserPwd
	 *            旧密码
	 * @param Token
	 * @return
	 */
	public static String getChangePWDUrl(String userGuid, String userPwd,
			String oldUserPwd, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Member_WebService.asmx/EditPwdbyGuid?");
		str.append("userGuid=" + userGuid);
		str.append("&userPwd=" + userPwd);
		str.append("&oldUserPwd=" + oldUserPwd);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 取得Token
	 * @param userName
	 *            用户账号
	 * @param userPwd
	 *            用户密码
	 * @param Token
	 * @return
	 */
	public static String getTokenUrl(String userName, String userPwd,
			String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Token_WebService.asmx/GetToken?");
		str.append("userName=" + userName);
		str.append("&userPwd=" + userPwd);
		str.append("&Token=" + Token);
		return str.toString();
	}

	public static String getProList(String userName, String userPwd) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Projects_WebService.asmx/ProjectsList?");
		str.append("userName=" + userName);
		str.append("&userPwd=" + userPwd);
		return str.toString();
	}

	public static String getFeedBackUrl(String UserGuid, String title,
			String contents, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/MemberReply_WebService.asmx/AddReply?");
		str.append("UserGuid=" + UserGuid);
		str.append("&title=" + URLEncoder.encode(title));
		str.append("&contents=" + URLEncoder.encode(contents));
		str.append("&Token=" + Token);
		return str.toString();
	}

	public static String getUpdateCounts(String UserGuid, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Course_WebService.asmx/UpdateCounts?");
		str.append("UserGuid=" + UserGuid);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 报名会议 日期
	 * @param cityID
	 *            编码
	 * @param style
	 *            类型 (1,方案路演2,导师问诊3,拜访企业4,孵化品牌5,VIP见面会6,闯关大赛 7,创业巡检)
	 * @param Token
	 * @return
	 */
	public static String getOrderMeetingDateUrl(String cityID, String style,
			String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/OrderSet_WebService.asmx/GetOrderSetDate?");
		str.append("cityID=" + cityID);
		str.append("&style=" + style);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 报名课程 时间
	 * @param cityID
	 *            所在城市编码
	 * @param Token
	 * @return
	 */
	public static String getOrderCourseDateUrl(String cityID, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/OffLineCourse_WebService.asmx/GetOffLineDate?");
		str.append("cityID=" + cityID);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 上传头像
	 * @param UserGuid
	 * @param base64Pic
	 *            图片base64流
	 * @param Token
	 * @return
	 */
	public static String getUpLoadPic(String UserGuid, String base64Pic,
			String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Member_WebService.asmx/UpdatePic?");
		str.append("UserGuid=" + UserGuid);
		str.append("&base64Pic=" + URLEncoder.encode(base64Pic));
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 获取验证码
	 * @param userMobile
	 * @param Token
	 * @return
	 */
	public static String getSendSMS(String userMobile, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/SMS_WebService.asmx/SendSMS?");
		str.append("userMobile=" + userMobile);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 评价
	 * @param associateGuid
	 *            项目guid
	 * @param userGuid
	 *            用户guid
	 * @param evualateType
	 *            评分等级 1-5
	 * @param Token
	 * @return
	 */
	public static String getAddEvaluateUrl(String associateGuid,
			String userGuid, String evualateType, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Evualate_WebService.asmx/AddEvualate?");
		str.append("associateGuid=" + associateGuid);
		str.append("&userGuid=" + userGuid);
		str.append("&evualateType=" + evualateType);
		str.append("&Token=" + Token);
		return str.toString();
	}

	public static String getAddOrder(String UserGuid, String OrderGuid,
			String OrderStyle, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Order_WebService.asmx/AddOrder?");
		str.append("UserGuid=" + UserGuid);
		str.append("&OrderGuid=" + OrderGuid);
		str.append("&OrderStyle=" + URLEncoder.encode(OrderStyle));
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 查看我的预约
	 * @param userGuid
	 * @param Token
	 * @return
	 */
	public static String getACount(String userGuid, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Account_WebService.asmx/AccountList?");
		str.append("userGuid=" + userGuid);
		str.append("&Token=" + Token);
		return str.toString();
	}

	public static String getTalkList(String User_Guid, String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Member_WebService.asmx/GetUser?");
		str.append("User_Guid=" + User_Guid);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 修改密码
	 * @param user_Mobile
	 *            手机号
	 * @param user_Pwd
	 *            新密码
	 * @param Token
	 * @return
	 */
	public static String getEditPwd(String user_Mobile, String user_Pwd,
			String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Member_WebService.asmx/EditPwd?");
		str.append("user_Mobile=" + user_Mobile);
		str.append("&user_Pwd=" + user_Pwd);
		str.append("&Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 获取会员费用
	 * @param Token
	 * @return
	 */
	public static String getMemTypeMoney(String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/Member_WebService.asmx/GetMemberFee?");
		str.append("Token=" + Token);
		return str.toString();
	}

	/**
	 * @description 删除收藏
	 * @param collectGuid
	 *            收藏 GUID
	 * @param userGuid
	 *            用户GUID
	 * @param Token
	 * @return
	 */
	public static String getDCollection(String collectGuid, String userGuid,
			String Token) {
		StringBuilder str = new StringBuilder();
		str.append("http://203.0.113.10:8001/webservice/CollectionWebService.asmx/DelCollection?");
		str.append("collectGuid=" + collectGuid);
		str.append("&userGuid=" + userGuid);
		str.append("&Token=" + Token);
		return str.toString();
	}

}
