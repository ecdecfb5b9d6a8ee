/*
 * App-wide constants: a debug switch, the shared-preferences file name, cache directory names, and
 * report endpoint URLs built by appending a .jhtml page to BASE_URL.
 */
package com.ixvalio.tools;

public class Constant {
    public static final boolean isDebug = true;
    public static final String BASE_URL = "http://app.parkapp.example/managementApp/";
    /**
     * Unlike the other fields this is not final, so any code can change which preferences file
     * later callers, such as UpdateService, open.
     */
    public static String SHAREPEFERENCECONF = "NewbestieConf";
    public static final String CACHE_PATH = "111";
    public static final String SCALE_IMAGE_CACHE_DIR = "Scale_ImageCache";
    /**
     * BASE_URL is a compile-time constant, so each of these concatenations is a constant too.
     */
    public static final String DAY_ORDER = BASE_URL+"FindOrderDays.jhtml";//天订单量
    public static final String MONTH_ORDER = BASE_URL+"FindOrderMonths.jhtml";//月订单量
    public static final String YEAR_ORDER =BASE_URL+"FindOrderYears.jhtml";//年订单量
    public static final String DAY_TRADE = BASE_URL+"FindOrderTradeDays.jhtml";//天交易额
    public static final String MONTH_TRADE = BASE_URL+"FindOrderTradeMonths.jhtml";//月交易额
    public static final String YEAR_TRADE=BASE_URL+"FindOrderTradeYears.jhtml";//年交易额
    public static final String DAY_HEI_BUS = BASE_URL+"FindReportListByDayCheck.jhtml";//天车管
    public static final String MONTH_HEI_BUS = BASE_URL+"FindReportListByMonthCheck.jhtml";//月车管
    public static final String YEAR_HEI_BUS = BASE_URL+"FindReportListByYearCheck.jhtml";//年车管
}
