/*
 * Collects the server address, request parameter names and endpoint URLs used by the IR cloud API
 * calls. Each endpoint constant is IR_URL plus a fixed path, joined once when the class
 * initializes. Because IR_URL is not final, these are not compile-time constants, so assigning
 * IR_URL later changes only IR_URL and not the endpoint strings already built from it.
 */
package com.hzy.tvmao.model.legacy.api;

public class IRCloudConstants {
    /**************************数据URL*****************************/
    // 基于IR的URL根地址
    // A run or test points it at another server with the system property "ircloud.url" or by
    // setting it; ObjectDataHelper reads it on each request.
    public static String IR_URL = System.getProperty("ircloud.url", "http://sdkapi.remote.example");

    // [REQ]POST参数 设备信息
    public static final String URL_PARAM_A = "a";
    public static final String URL_PARAM_P = "p";
    public static final String URL_PARAM_C = "c";
    public static final String URL_RID = "rid";
    // 获取品牌
    public static final String URL_PARAM_DEVICETYPE = "deviceType";
    /**
     * deviceType and devicetypeid are separate keys: one is camel case, the other all lower case.
     */
    public static final String URL_PARAM_DEVICETYPEID = "devicetypeid";
    public static final String URL_PARAM_BRANDNAME = "brandName";
    public static final String URL_PARAM_BRANDID = "brandid";

    // 获取省份
    public static final String URL_PARAM_AREAID = "areaId";
    // 获取运营商
    public static final String URL_PARAM_SPID = "spId";
    // 获取IPTV品牌
    public static final String URL_PARAM_COMPANYNAME = "companyName";

    // 默认频道
    public static final String GET_LINEUP_DEFAULT = IR_URL + "/m/defaultchannels";
    // 上报设备信息
    public static final String POST_DEVICE_INFO = IR_URL + "/m/tvboxir";
    /**
     * Holds the same URL as POST_DEVICE_INFO; both end in /m/tvboxir.
     */
    public static final String IR_URL_POST_DEVICE_INFO = IR_URL + "/m/tvboxir";
    /**
     * Differs from the two constants above only by the missing ir suffix in its path.
     */
    public static final String POST_WIFI_DEVICE_INFO = IR_URL + "/m/tvbox";

    // 测试IR码参数
    public static final String URL_PARAM_TEST_SPID = "spId";
    /**
     * The test parameters reuse the same names as the area and operator parameters; this one and
     * URL_PARAM_AREAID are both "areaId".
     */
    public static final String URL_PARAM_TEST_AREAID = "areaId";
    public static final String URL_PARAM_TEST_BID = "bid";
    public static final String URL_PARAM_TEST_DID = "did";
    public static final String URL_PARAM_TEST_RIDS = "rids";
    // 搜索IR码
    public static final String IR_URL_TEST_IRCODE_GETGETMORECODE = IR_URL + "/m/irs";
    // 获取测试遥控器
    public static final String IR_URL_GET_TEST_IRCODE = IR_URL + "/m/rctestkey";
    // 得到多个遥控器
    public static final String IR_URL_TEST_IRCODE_GETALLREMOTEID = IR_URL + "/m/remotes";
    // 过滤多个遥控器
    public static final String IR_URL_TEST_IRCODE_FILTERDATA = IR_URL + "/m/filterrc";

    // 获取机顶盒
    public static final String IR_URL_GET_IP_TV = IR_URL + "/m/stbs";
    // 获取城市Id
    public static final String IR_URL_GET_AREA_ID = IR_URL + "/m/address";
    // 获取品牌
    public static final String IR_URL_GETBRAND = IR_URL + "/m/brands";
    // 获取省份
    public static final String IR_URL_GET_AREA_IR = IR_URL + "/m/areas";
    // 获取运营商
    public static final String IR_URL_GET_OPRATER = IR_URL + "/m/sps";
    // 获取节目单
    public static final String IR_URL_GET_LINEUP = IR_URL + "/m/lineups";
    public static final String IR_URL_GET_LINEUPID = IR_URL + "/m/lineupid";

    // [REQ]POST参数
    public static final String URL_PARAM_FUNCTIONID = "functionid";
    public static final String URL_PARAM_FUNCTIONIDS = "functionids";
    public static final String URL_PARAM_LASTREMOTEIDS = "lastremoteids";
    /**
     * This name and URL_PARAM_REMOTEID_L differ only in letter case, so they are distinct keys in
     * a parameter map.
     */
    public static final String URL_PARAM_REMOTEID = "remoteId";
    public static final String URL_PARAM_REMOTEID_L = "remoteid";
    // [REQ]POST参数 节目单搜索
    public static final String SEARCH_PROGRAM_ALL = "all";

    // [POST参数]
    public static final String URL_PARAM_MODEL = "model";
    public static final String URL_PARAM_NAME = "name";
    public static final String URL_PARAM_REMOTEIDS = "remoteids";
    public static final String URL_PARAM_SWITCH = "switch";
    /**
     * These lower-case spellings are distinct keys from URL_PARAM_AREAID "areaId" and
     * URL_PARAM_SPID "spId".
     */
    public static final String URL_PARAM_AREAIDs = "areaid";
    public static final String URL_PARAM_SPIDs = "spid";

    // 搜索型号
    public static final String IR_URL_GET_SEARCH_MODEL = IR_URL + "/m/models";
}
