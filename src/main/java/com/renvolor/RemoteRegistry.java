/*
 * Keeps app-wide state in static fields and acts as an in-memory registry of InputSource devices
 * and InputProfile remote configurations, plus tables that map English names to Chinese and back.
 * All members are static, so every caller shares one device list, one profile list and one set of
 * flags. Lookups scan a list in order and return the first match, or null or false when nothing
 * matches. Removals find the element first and take it out of the list only after the scan ends.
 * The device list is created on first add, but the profile list must be assigned before any
 * profile method runs, and translate only uses the Chinese table once initChineseNames has filled
 * it.
 */
package com.renvolor;

import android.annotation.SuppressLint;
import android.content.Context;

import com.renvolor.activity.MainFragmentActivity;
import com.renvolor.data.InputProfile;
import com.renvolor.data.InputSource;
import com.renvolor.hardware.DeviceInfo;
import com.renvolor.util.LocationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/* 全局状态，以及设备和遥控配置的注册表 */
@SuppressLint("UseSparseArrays")
public class RemoteRegistry {

    /**
     * Of these fields and the flags further down, this class's own methods read only locale (in
     * translate). The rest hold state for other code.
     */
    public static boolean enabled = true;
    public static boolean busy = false;
    public static DeviceInfo hardwareController = null;
    public static Locale locale = null;
    public static LocationHelper settings = new LocationHelper();
    public static Context appContext = null;
    public static MainFragmentActivity mainActivity = null;
    public static boolean firstLaunch = true;

    public static String currentBrand = null;
    /**
     * Stays null until the first addDevice call creates it. The lookups that check for null then
     * give null, false or an empty list, just as they do for an empty list.
     */
    public static List<InputSource> devices = null;

    public static boolean scanning = false;
    public static boolean connected = false;

    /**
     * No method here creates this list, so it must be assigned before addRemoteProfile or any
     * profile lookup runs. Those methods iterate it without checking for null.
     */
    public static List<InputProfile> remoteProfiles = null;

    public static boolean paused = false;
    public static boolean syncing = false;
    public static boolean updating = false;
    public static boolean useChineseNames = true;
    // 英文名称 -> 中文名称
    public static HashMap<String, String> chineseNames = null;
    // 中文名称 -> 英文名称
    public static HashMap<String, String> englishNames = null;

    public static String lastKey = null;

    /**
     * 获取协议版本
     */
    public static int getProtocolVersion() {
        return 2;
    }

    /**
     * 按品牌、类型等查找输入设备，找不到时返回null
     */
    public static InputSource findDevice(String brand, String sourceType, String key, String onCode) {
        InputSource device = null;
        // A null or empty device list falls through to the final return null.
        if (devices != null) {
            Iterator<InputSource> discoveredRemotesIt = devices.iterator();
            while (discoveredRemotesIt.hasNext()) {
                device = discoveredRemotesIt.next();
                // The brand is compared with the device key exactly, while type, name and code
                // ignore case. So brand "SONY" with type "tv" matches a device keyed "SONY" of
                // type "TV", but not one keyed "Sony". The first match in list order is returned.
                if (device.getKey().equals(brand) &&
                        device.getType().equalsIgnoreCase(sourceType) &&
                        device.getName().equalsIgnoreCase(key) &&
                        device.getCode().equalsIgnoreCase(onCode)) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * 按ID查找设备
     */
    public static InputSource findDeviceById(long id) {
        if (devices != null) {
            Iterator<InputSource> iterator = devices.iterator();
            while (iterator.hasNext()) {
                InputSource device = iterator.next();
                // The id is unboxed before comparing, so ids are matched by numeric value rather
                // than by Long object identity.
                if (device.getId().longValue() == id) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * 删除设备
     */
    public static boolean removeDevice(long id) {
        if (devices != null) {
            Iterator<InputSource> iterator = devices.iterator();
            InputSource ds = null;
            while (iterator.hasNext()) {
                ds = iterator.next();
                if (ds.getId().longValue() == id) {
                    break;
                }
                // Reset after each miss, so after the loop ds is non-null only if the break was
                // taken. Without this reset it would still hold the last element and the wrong
                // device would be removed.
                ds = null;
            }
            if (ds != null) {
                // The list is changed only after iteration has stopped. remove(Object) drops the
                // first element equal to ds.
                devices.remove(ds);
                return true;
            }
        }
        return false;
    }

    /**
     * 按响应动作获取品牌代码
     */
    public static List<String> getBrandsForActivity(String activity) {
        // 品牌代码
        List<String> brandsList = getBrands();
        // Brands come from getBrands in first-seen order, and each brand's devices are gathered
        // with getDevicesByBrand. A brand is kept only if it has both a TV and the second device
        // type the activity needs.
        List<String> brands = new ArrayList<String>();

        for (int i = 0; i < brandsList.size(); i++) {
            String brand = brandsList.get(i);
            List<InputSource> bds = getDevicesByBrand(brand);

            // One flag per device type. Types are compared case-sensitively here, and any other
            // type, such as "AC", sets no flag.
            boolean tv = false, cab = false, dvd = false, net = false;
            for (int k = 0; k < bds.size(); k++) {
                InputSource bd = bds.get(k);

                if (bd.getType().equals("TV")) {
                    tv = true;
                } else if (bd.getType().equals("CABLE")) {
                    cab = true;
                } else if (bd.getType().equals("DVD")) {
                    dvd = true;
                } else if (bd.getType().equals("NETBOX")) {
                    net = true;
                }
            }

            // Example: a brand whose devices have the types TV and CABLE passes "Watch TV" but not
            // "Watch Disk", which needs TV and DVD. Any activity string other than these three
            // adds no brand, so the result is an empty list.
            if (activity.equals("Watch TV")) {
                if (tv && cab) {
                    brands.add(brand);
                }
            } else if (activity.equals("Watch Disk")) {
                if (tv && dvd) {
                    brands.add(brand);
                }
            } else if (activity.equals("Online Video")) {
                if (tv && net) {
                    brands.add(brand);
                }
            }
        }
        return brands;
    }

    public static List<InputSource> getDevices() {
        return devices;
    }

    public static List<String> getBrands() {
        List<String> brands = new ArrayList<String>();

        for (InputSource device : devices) {
            String brand = device.getKey();
            // indexOf keeps each key once, in the order it first appears. Keys that differ only in
            // case count as different brands.
            if (brands.indexOf(brand) < 0) {
                brands.add(brand);
            }
        }

        return brands;
    }

    public static List<InputSource> getDevicesByBrand(String brand) {
        // Returns a new list, so callers can change the result without changing devices. A null
        // device list gives an empty result.
        List<InputSource> brandDevices = new ArrayList<InputSource>();
        if (devices != null) {
            for (InputSource device : devices) {
                // The key match ignores case, unlike the exact brand comparison in findDevice.
                if (device.getKey().equalsIgnoreCase(brand)) {
                    brandDevices.add(device);
                }
            }
        }
        return brandDevices;
    }

    public static void addDevice(InputSource device) {
        // This is the only place in this class where devices gets a list.
        if (devices == null) {
            devices = new ArrayList<InputSource>();
        }
        devices.add(device);
    }

    public static void addRemoteProfile(InputProfile remote) {
        remoteProfiles.add(remote);
    }

    public static boolean hasRemoteProfile(String brand, String inputSource) {
        boolean result = false;
        Iterator<InputProfile> discoveredRemotesIt = remoteProfiles.iterator();
        while (discoveredRemotesIt.hasNext()) {
            InputProfile remote = discoveredRemotesIt.next();
            // A profile's name is compared with brand and its key with inputSource, both ignoring
            // case. The loop stops at the first profile where both match.
            if (remote.getName().equalsIgnoreCase(brand) && remote.getKey().equalsIgnoreCase(inputSource)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean hasRemoteProfileWithId(long profileId) {
        Iterator<InputProfile> iterator = remoteProfiles.iterator();
        while (iterator.hasNext()) {
            InputProfile remote = iterator.next();
            // Whether a profile holds the id is decided by InputProfile.hasSource, not by the
            // profile's own id as in findRemoteProfileById.
            if (remote.hasSource(profileId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * brand为null时不比较品牌
     */
    public static InputProfile findRemoteProfile(String brand, String inputSource) {
        Iterator<InputProfile> discoveredRemotesIt = remoteProfiles.iterator();
        while (discoveredRemotesIt.hasNext()) {
            InputProfile remote = discoveredRemotesIt.next();
            // A null brand acts as a wildcard, so the first profile with a matching key wins
            // whatever its name. List order therefore decides which profile is returned when
            // several share a key.
            if (brand == null || remote.getName().equalsIgnoreCase(brand)) {
                if (remote.getKey().equalsIgnoreCase(inputSource)) {
                    return remote;
                }
            }
        }
        return null;
    }

    public static InputProfile findRemoteProfileById(long id) {
        Iterator<InputProfile> iterator = remoteProfiles.iterator();
        while (iterator.hasNext()) {
            InputProfile remote = iterator.next();
            // Compared as a primitive long, so equal ids in different Long objects still match.
            if (remote.getId().longValue() == id) {
                return remote;
            }
        }
        return null;
    }

    public static boolean removeRemoteProfile(long id) {
        InputProfile remote = null;

        Iterator<InputProfile> iterator = remoteProfiles.iterator();
        while (iterator.hasNext()) {
            remote = iterator.next();
            if (remote.getId().longValue() == id) {
                break;
            }
            // Cleared on each miss, so a search that finds nothing leaves null and the method
            // returns false without touching the list.
            remote = null;
        }

        if (remote != null) {
            // The removal happens after the iterator is no longer used.
            remoteProfiles.remove(remote);
            return true;
        } else {
            return false;
        }
    }

    public static void initChineseNames() {
        // Fills the map only once. Later calls see it non-null and return at once, so calling this
        // repeatedly is cheap and does not rebuild the table.
        if (chineseNames == null) {
            chineseNames = new HashMap<String, String>();

            // Keys are upper-case so that translate, which upper-cases its argument, can find
            // them. The entries cover device types, brands, service providers and button labels.
            chineseNames.put("TV", "电视");
            chineseNames.put("CABLE", "机顶盒");
            chineseNames.put("NETBOX", "网络盒子");
            chineseNames.put("AC", "空调");
            chineseNames.put("PROJ", "投影仪");

            chineseNames.put("GREE", "格力");
            chineseNames.put("KELON", "科龙");
            chineseNames.put("MIDEA", "美的");
            chineseNames.put("DAIKIN", "大金");
            chineseNames.put("GALANZ", "格兰仕");
            chineseNames.put("CHANGHONG", "长虹");
            chineseNames.put("SKYWORTH", "创维");
            chineseNames.put("PHILIPS", "飞利浦");
            chineseNames.put("HAIER", "海尔");
            chineseNames.put("HISENSE", "海信");
            chineseNames.put("KONKA", "康佳");
            chineseNames.put("LETV", "乐视");
            chineseNames.put("SAMSUNG", "三星");
            chineseNames.put("SONY", "索尼");
            chineseNames.put("SHARP", "夏普");
            chineseNames.put("XIAOMI", "小米");
            chineseNames.put("HITACHI", "日立");
            chineseNames.put("APPLE", "苹果");
            chineseNames.put("ACER", "宏碁");
            chineseNames.put("BBK", "步步高");
            chineseNames.put("PIONEER", "先锋");
            chineseNames.put("PANASONIC", "松下");
            chineseNames.put("AGB(SABA)", "尼尔森");
            chineseNames.put("ASUS", "华硕");
            chineseNames.put("ELTA", "爱尔达");
            chineseNames.put("AIWA", "爱华");
            chineseNames.put("AKIRA", "爱家乐");
            chineseNames.put("EMERSON", "艾默生");
            chineseNames.put("AUX", "奥克斯");
            chineseNames.put("POLAROID", "宝丽莱");
            chineseNames.put("TOSHIBA", "东芝");
            chineseNames.put("FUJITSU", "富士通");
            chineseNames.put("COBY", "高飞");
            chineseNames.put("BENQ", "明基");
            chineseNames.put("CASIO", "卡西欧");
            chineseNames.put("MITSUBISHI", "三菱");
            chineseNames.put("SANYO", "三洋");
            chineseNames.put("SVA", "上广电");
            chineseNames.put("JVC", "胜利");
            chineseNames.put("THOMSON", "汤姆逊");
            chineseNames.put("SCHNEIDER", "施耐德");
            chineseNames.put("DENON", "天龙");
            chineseNames.put("MICROSTAR", "微星");
            chineseNames.put("PRIMA", "厦华");
            chineseNames.put("HYUNDAI", "现代");
            chineseNames.put("SIEMENS", "西门子");
            chineseNames.put("PANDA", "熊猫");
            chineseNames.put("IKEA", "宜家");
            chineseNames.put("INTEL", "英特尔");
            chineseNames.put("UNIDEN", "友利电");
            chineseNames.put("VIEWSONIC", "优派");

            chineseNames.put("China Telecom", "电信");
            chineseNames.put("BGCTV", "北京歌华");
            chineseNames.put("BRTNIPTV", "北京联通IPTV");
            chineseNames.put("SHCT", "上海电信");
            chineseNames.put("GZCN", "广州有线");
            chineseNames.put("NJCN", "南京有线");
            chineseNames.put("SZCN", "苏州有线");
            chineseNames.put("SZCT", "苏州电信");
            chineseNames.put("CQCN", "重庆有线");
            chineseNames.put("HNBN", "湖南广电");
            chineseNames.put("AHBN", "安徽广电");
            chineseNames.put("FJBN", "福建广电");
            chineseNames.put("GZBN", "贵州广电");
            chineseNames.put("HBBN", "河北广电");
            chineseNames.put("HNCN", "河南有线");
            chineseNames.put("WXCN", "无锡有线");
            chineseNames.put("XJBN", "乌鲁木齐广电");
            chineseNames.put("KAIBOER", "开博尔");



            // Button labels. Their Chinese values are the same strings that initEnglishNames maps
            // back to English.
            chineseNames.put("MENU", "菜单");
            chineseNames.put("EXIT", "退出");
            chineseNames.put("TOP MENU", "主菜单");
            chineseNames.put("TITLE", "标题");
            chineseNames.put("DIGEST", "文摘");
            chineseNames.put("PLAY", "播放");
            chineseNames.put("PAUSE", "暂停");
            chineseNames.put("STOP", "停止");
            chineseNames.put("FORWARD", "快进");
            chineseNames.put("REWIND", "快退");
            chineseNames.put("RED", "红");
            chineseNames.put("GREEN", "绿");
            chineseNames.put("YELLOW", "黄");
            chineseNames.put("BLUE", "蓝");
            chineseNames.put("SOUND", "声音");
            chineseNames.put("PICTURE", "画面");
            chineseNames.put("PHOTO", "照片");
            chineseNames.put("ROTATE", "旋转");
            chineseNames.put("SWIVEL", "转动");
            chineseNames.put("INFO", "信息");
            chineseNames.put("TEXT", "文字");
            chineseNames.put("SLEEP", "休眠");
            chineseNames.put("RETURN", "返回");
            chineseNames.put("UPDATE", "更新");
            chineseNames.put("SUBT", "字幕");
            chineseNames.put("EXPAND", "扩展");
            chineseNames.put("DISPLAY", "显示");
            chineseNames.put("PAGE+", "下一页");
            chineseNames.put("PAGE-", "上一页");
            chineseNames.put("BRIGHT+", "亮度+");
            chineseNames.put("BRIGHT-", "亮度-");
            chineseNames.put("CONTRST+", "对比+");
            chineseNames.put("CONTRST-", "对比-");
            chineseNames.put("COLOR+", "颜色+");
            chineseNames.put("COLOR-", "颜色-");
            chineseNames.put("DIMMER", "暗淡");
            chineseNames.put("AUDIO+", "声音+");
            chineseNames.put("AUDIO-", "声音-");
            chineseNames.put("TONE+", "音调+");
            chineseNames.put("TONE-", "音调-");
            chineseNames.put("ECHO+", "回声+");
            chineseNames.put("ECHO-", "回声-");
            chineseNames.put("BROWSE", "浏览");
            chineseNames.put("REP/A-B", "重复/A-B");
            chineseNames.put("REPEAT/1/ALL", "重复/1/全部");
            chineseNames.put("RECORD", "录制");
            chineseNames.put("SLOW DOWN", "慢速");
            chineseNames.put("ZOOM", "缩放");
            chineseNames.put("SETUP", "设置");
            chineseNames.put("ANGLE", "角度");
        }
    }

    /**
     * 返回中文名称，没有对应项时返回原值
     */
    public static String translate(String value) {
        // Upper-cases the value with the shared locale before the lookup, so "play" and "Play"
        // both become "PLAY" and return 播放. Before initChineseNames has run, the null check
        // short-circuits and the input comes back unchanged, as it does when no key matches.
        if (chineseNames != null && chineseNames.containsKey(value.toUpperCase(locale))) {
            return chineseNames.get(value.toUpperCase(locale));
        } else {
            return value;
        }
    }

    public static void initEnglishNames() {
        if (englishNames == null) {
            // Reverse table for the TV device type and the button labels only. Brands, providers
            // and the other device types have no entry, so their Chinese names cannot be mapped
            // back through it.
            englishNames = new HashMap<String, String>();

            englishNames.put("电视", "TV");
            englishNames.put("菜单", "MENU");
            englishNames.put("主菜单", "TOP MENU");
            englishNames.put("标题", "TITLE");
            englishNames.put("文摘", "DIGEST");
            englishNames.put("播放", "PLAY");
            englishNames.put("暂停", "PAUSE");
            englishNames.put("停止", "STOP");
            englishNames.put("快进", "FORWARD");
            englishNames.put("快退", "REWIND");
            englishNames.put("红", "RED");
            englishNames.put("绿", "GREEN");
            englishNames.put("黄", "YELLOW");
            englishNames.put("蓝", "BLUE");
            englishNames.put("声音", "SOUND");
            englishNames.put("画面", "PICTURE");
            englishNames.put("照片", "PHOTO");
            englishNames.put("旋转", "ROTATE");
            englishNames.put("转动", "SWIVEL");
            englishNames.put("信息", "INFO");
            englishNames.put("文字", "TEXT");
            englishNames.put("休眠", "SLEEP");
            englishNames.put("返回", "RETURN");
            englishNames.put("更新", "UPDATE");
            englishNames.put("字幕", "SUBT");
            englishNames.put("扩展", "EXPAND");
            englishNames.put("显示", "DISPLAY");
            englishNames.put("下一页", "PAGE+");
            englishNames.put("上一页", "PAGE-");
            englishNames.put("亮度+", "BRIGHT+");
            englishNames.put("亮度-", "BRIGHT-");
            englishNames.put("对比+", "CONTRST+");
            englishNames.put("对比-", "CONTRST-");
            englishNames.put("颜色+", "COLOR+");
            englishNames.put("颜色-", "COLOR-");
            englishNames.put("暗淡", "DIMMER");
            englishNames.put("声音+", "AUDIO+");
            englishNames.put("声音-", "AUDIO-");
            englishNames.put("音调+", "TONE+");
            englishNames.put("音调-", "TONE-");
            englishNames.put("回声+", "ECHO+");
            englishNames.put("回声-", "ECHO-");
            englishNames.put("浏览", "BROWSE");
            englishNames.put("重复/A-B", "REP/A-B");
            englishNames.put("重复/1/全部", "REPEAT/1/ALL");
            englishNames.put("录制", "RECORD");
            englishNames.put("慢速", "SLOW DOWN");
            englishNames.put("缩放", "ZOOM");
            englishNames.put("设置", "SETUP");
            englishNames.put("角度", "ANGLE");
        }
    }

    /**
     * 是否只包含数字字符 '0'-'9'
     */
    public static boolean isNumeric(String str) {
        // Works on the bytes of the string in the platform charset. 48 to 57 are the ASCII codes
        // of '0' to '9'.
        byte[] bytes = str.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            // Any byte outside 48 to 57 ends the check, including the negative bytes that
            // multi-byte characters produce in UTF-8. Example: "305" gives true, while "12a" fails
            // at 'a' (97). An empty string has no bytes and returns true.
            if (bytes[i] < 48 || bytes[i] > 57) return false;
        }
        return true;
    }
}
