/*
 * Holds the addresses the app uses to reach its backend and web pages, as public static strings
 * built once when the class is initialised. Java runs static initialisers in textual order, so
 * sDOMAIN is fixed first, and every API address below is its value joined to a path. The
 * ixvalio.domain and ixvalio.version.host system properties must be set before this class loads to
 * take effect. The fields other than GET_FILE_GETFILES and BASE_LOCAL are not final, yet
 * reassigning sDOMAIN or sWEB_DOMAIN afterwards leaves the derived strings unchanged. Addresses
 * ending in "/" or "?" expect a path segment or query appended, and CHECK_VERSION ends in
 * "&appVersion=" for the caller to add the version.
 */
package com.ixvalio.net;

/**
 * 网络链接的管理
 */
public class NetWorkInterface {
    //域名
    public static String sDOMAIN = System.getProperty("ixvalio.domain", "http://203.0.113.10:8001/");

    //User
    public static String sPOST_LOGIN = sDOMAIN + "api/User/Login?";
    public static String sPOST_ADDLOGS = sDOMAIN + "";

    //Bus
    //查询历史报警车辆信息
    public static String sGET_ALERTBUSHISTORY = sDOMAIN + "api/Bus/GetAlertBusHistory";
    //今日报警车辆信息
    public static String sGET_FIND_BUS_LIST_TODAY = sDOMAIN + "api/Statistics/FindBusListToday";
    //按车辆查询在线车辆轨迹
    public static String sGET_BUSPATH = sDOMAIN + "api/Bus/GetBusPath/";
    //查询报警车辆轨迹图片文件 设备编码
    public static final String GET_FILE_GETFILES = sDOMAIN + "api/File/GetFiles/";
    //查询按车辆查询执法检查详情
    public static String sGET_ALERTBUSMODEL = sDOMAIN + "api/Bus/GetAlertBusModel";
    //查询按景区或分局实时车流
    public static String sGET_FIND_TS_REAL_TIMESTATISTICS = sDOMAIN + "api/Statistics/FindTsRealTimeStatistics";
    //执法处罚今日警情
    public static String sGET_FIND_LAW_LIST_TODAY = sDOMAIN + "api/Statistics/FindLawListToday";
    //执法处罚历史警情
    public static String sGET_FINDLAWLISTHISTORY = sDOMAIN + "api/Statistics/FindLawListHistory";
    //按管理编号查询执法处罚明细
    public static String sGET_FIND_LAW_DETAIL_LIST_BY_MANAGEID = sDOMAIN + "api/Statistics/FindLawDetailListByManageId";
    //按天查询列表
    public static String sGET_FIND_DAY_LIST = sDOMAIN + "api/Statistics/FindDayList";
    //查询警情明细
    public static String sGET_FINDHISTORY_LIST_ANDCOUT = sDOMAIN + "api/Statistics/FindHistoryListAndCout?";
    //查询景区统计详情
    public static String sGET_FIND_TS_DETAIL = sDOMAIN + "api/Statistics/FindTsDetail/";
    //查询整改每月增长率统计
    public static String sGET_FIND_MONTH_ZB_TATISTICS = sDOMAIN + "api/Statistics/FindMonthZBStatistics";
    //查询整改每年增长率统计
    public static String sGET_FIND_YEAR_ZB_STATISTICS = sDOMAIN + "api/Statistics/FindYearZBStatistics";
    //车辆实时统计
    public static String sGET_FINDDUSREALTIME = sDOMAIN + "api/Statistics/FindBusRealTimeStatistics";
    //执法处罚实时统计列表
    public static String sGET_FINDLAWTIME = sDOMAIN + "api/Statistics/FindLawRealTimeStatistics";
    //查询部门每月增长率统计(多院区)
    public static String sGET_FIND_DEPART_MONTH_STARISTICS = sDOMAIN + "api/Statistics/FindDepartMonthStatistics";
    //查询部门每年增长率统计(多院区)
    public static String sGET_FIND_DEPART_YEAR_STARISTICS = sDOMAIN + "api/Statistics/FindDepartYearStatistics";
    //查询事件图片文件 参数事件编码
    public static String sGET_GET_FILES = sDOMAIN + "api/File/GetFiles/";
    //查询联系人
    public static String sGET_GET_CONTACTS = sDOMAIN + "api/User/Getcontacts";
    //H5链接地址
    public static String sWEB_DOMAIN = "http://app.park-h5.example/";

    //月整改增长率图表
    public static String sGET_WEB_FIND_MONTH_ZB = sWEB_DOMAIN+"managementApp/FindMonthZB.jhtml";
    //年整改增长率图表
    public static String sGET_WEB_FIND_YEAR_ZB = sWEB_DOMAIN+"managementApp/FindYearZB.jhtml";
    //运行车辆统计图表
    public static String sGET_WEB_FIND_TS_RUN_CHART = sWEB_DOMAIN+"managementApp/FindTsRunChart.jhtml";
    //车辆抽查统计图表
    public static String sGET_WEB_FIND_BUS_CHECK_CHART = sWEB_DOMAIN+"managementApp/FindBusCheckChart.jhtml";
    //查询执法处罚总数统计
    public static String sGET_WEB_FIND_LAW_CHART = sWEB_DOMAIN+"managementApp/FindLawChart.jhtml";
    //整改增长率统计
    public static String sGET_WEB_FIND_LAW_ZB_CHART = sWEB_DOMAIN+"managementApp/FindLawZBChart.jhtml";
    //查询执法处罚抽查统计
    public static String sGET_WEB_FIND_LAW_CQ_CHART = sWEB_DOMAIN+"managementApp/FindLawCQChart.jhtml";


    public static final String BASE_LOCAL = "file:///android_asset/tubiao/";

    //检查版本
    public static String CHECK_VERSION = System.getProperty("ixvalio.version.host", "http://www.version-server.example/") + "updateadmin/admin/version/getApk/checkVersion.jhtml?appName=十三陵旅游执法管理APP"+"&appVersion=";

}
