/*
 * Sorts a TV program list into display categories for a channel wall and prepares each category
 * for the screen. getUiProgramDatas puts every PairProgram into one or more category buckets by
 * its comma-separated flcate codes and orders the buckets by the order the user saved. It then
 * calls mergeSameProgram, which sorts each bucket by HD preference, groups programs that share a
 * resId and episode key, and sorts the groups by popularity. programCategoryMatch is a separate
 * check that uses typeId and the space-separated cate codes. The order preference is kept in
 * DataStoreUtil under one key that is read and written here.
 */
package com.hzy.tvmao.model.legacy.api;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.hzy.tvmao.common.SpKeys;
import com.hzy.tvmao.model.legacy.api.data.UIProgramData;
import com.hzy.tvmao.model.legacy.api.data.UIProgramData.CatItemData;
import com.hzy.tvmao.model.legacy.api.data.UIProgramData.ProgramItem;
import com.hzy.tvmao.utils.DataStoreUtil;
import com.kookong.app.data.ProgramData;
import com.kookong.app.data.ProgramData.PairProgram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class TVWallDataUtils {

    /** 分类编号，与 fl_cate 的取值一致 */
    private static final int ENTERTAINMENT = 2;
    private static final int Drama = 1;
    private static final int SPORTS = 3;
    private static final int MOVIE = 4;
    private static final int KIDS = 5;
    private static final int NEWS = 9;
    private static final int SCIEDU = 8;
    private static final int FINANCE = 7;
    private static final int LIFE = 6;
    private static final int OTHER = 10;
    /**
     * These display names are also the values stored in the saved category order, and
     * getUiProgramDatas compares them with equals, so renaming one makes a stored order stop
     * matching it.
     */
    public static final String PROGRAM_ENTERTAINMENT = "综艺";
    public static final String PROGRAM_DRAMA = "电视剧";
    public static final String PROGRAM_SPORTS = "体育";
    public static final String PROGRAM_MOVIE = "电影";
    public static final String PROGRAM_KIDS = "少儿";
    public static final String PROGRAM_NEWS = "新闻";
    public static final String PROGRAM_SCIEDU = "科教";
    public static final String PROGRAM_FINANCE = "财经";
    public static final String PROGRAM_LIFE = "生活";
    public static final String PROGRAM_OTHER = "其他";
    /** 存储排序键值 */
    private static String CATEGORY_PREFERENCE = "CATAGORYPREFERENCE";
    /** 默认的排序 */
    public static String[] DEFAULT_CATEGORY_PREFERENCE = {PROGRAM_ENTERTAINMENT,
            PROGRAM_NEWS, PROGRAM_FINANCE, PROGRAM_LIFE, PROGRAM_SCIEDU,
            PROGRAM_KIDS, PROGRAM_OTHER};
    // TV(11)：电视剧 -> 少儿
    public static short[] tv_drama_kids_cates = { 15, 24 };
    // TV(11)：电视剧 -> 科教
    public static short[] tv_drama_doc_cates = { 22 };
    // TV(51)：电影 -> 少儿
    public static short[] tv_movie_kids_cates = { 15, 27 };
    // TV(51)：电影 -> 体育
    public static short[] tv_movie_sport_cates = { 18 };
    // TV(51)：电影 -> 科教
    public static short[] tv_movie_doc_cates = { 8 };
    // TV(12)：综艺 -> 少儿
    public static short[] tv_tvc_kids_cates = { 9 };
    // TV(12)：综艺 -> 体育
    public static short[] tv_tvc_sport_cates = { 2 };
    // TV(12)：综艺 -> 电影
    public static short[] tv_tvc_movie_cates = { 17 };
    // TV(12)：综艺 -> 财经
    public static short[] tv_tvc_finance_cates = { 4 };
    // TV(12)：综艺 -> 生活
    public static short[] tv_tvc_life_cates = { 5, 13 };
    // TV(12)：综艺 -> 科教
    public static short[] tv_tvc_sciedu_cates = { 6, 7, 8, 15 };
    // TV(12)：综艺 -> 新闻
    public static short[] tv_tvc_news_cates = { 1 };
    // TV(12)：综艺 -> 综艺
    public static short[] tv_tvc_variety = { 3, 16, 19 };

    /**
     * 获取分类整理规则
     *
     * @return
     */
    public static String[] getCategoryPreference() {
        // An empty first entry is taken to mean no order is stored, and the default order is
        // returned instead.
        String[] order = DataStoreUtil.i().getStringArray(CATEGORY_PREFERENCE);
        if (TextUtils.isEmpty(order[0])) {
            return DEFAULT_CATEGORY_PREFERENCE;
        }
        return order;
    }

    /**
     * 获取电视猫分类信息
     * <p/>
     * 这里只返回数字序列信息，并不是fl_cate字段
     *
     */
    public static short[] getTVCates(PairProgram pg) {
        // The cate text is split on single spaces, so "12 5" gives {12, 5}, while a double space
        // gives an empty token.
        String[] tvs = pg.cate.trim().split(" ");
        short[] cates = new short[tvs.length];
        for (int i = 0; i < tvs.length; i++) {
            short cate = 0;
            try {
                // A token that does not parse, whether empty or non-numeric, leaves the value at
                // 0. So "12 x" gives {12, 0}.
                cate = Short.parseShort(tvs[i]);
            } catch (Exception e) {
            }
            cates[i] = cate;
        }
        return cates;
    }

    /**
     * 通过原始的节目数据，转化为界面上合并了相似数据的节目数据
     * <p/>
     * fl_cate规则： 5:少儿; 3:体育; 7:财经; 8:科教; 6:生活; 9:新闻; 4:电影; 1:电视剧 ;2:综艺;
     * 10:其他
     *
     */
    public static UIProgramData getUiProgramDatas(ProgramData pd) {
        // The caller gets null, not an empty result, when there is no data or no program list.
        if (pd == null || pd.pgs == null) {
            return null;
        }
        List<PairProgram> datas = pd.pgs;
        UIProgramData mProgramItem = new UIProgramData(pd.nowTime);
        // All ten buckets are built before the loop, so categories with no programs still appear
        // in the result as empty entries.
        CatItemData entertainment = new CatItemData(PROGRAM_ENTERTAINMENT);
        CatItemData drama = new CatItemData(PROGRAM_DRAMA);
        CatItemData sports = new CatItemData(PROGRAM_SPORTS);
        CatItemData movie = new CatItemData(PROGRAM_MOVIE);
        CatItemData kids = new CatItemData(PROGRAM_KIDS);
        CatItemData news = new CatItemData(PROGRAM_NEWS);
        CatItemData sciedu = new CatItemData(PROGRAM_SCIEDU);
        CatItemData finance = new CatItemData(PROGRAM_FINANCE);
        CatItemData life = new CatItemData(PROGRAM_LIFE);
        CatItemData other = new CatItemData(PROGRAM_OTHER);
        for (int i = 0; i < datas.size(); i++) {
            PairProgram pp = datas.get(i);
            // The literal text "null" is treated the same as a missing flcate, so such programs go
            // to the other bucket.
            if (pp.flcate != null && !pp.flcate.equals("")
                    && !pp.flcate.equals("null")) {
                // Each code is compared as an exact string, so one program can land in several
                // buckets. For example, flcate "2,9" adds it to both entertainment and news. A
                // code outside 1–10, or one with spaces around it, matches no bucket.
                String[] fl_cate = pp.flcate.split(",");
                for (int j = 0; j < fl_cate.length; j++) {
                    if (fl_cate[j].equals(String.valueOf(KIDS))) {
                        kids.getSingleDataList().add(pp);
                    }
                    if (fl_cate[j].equals(String.valueOf(SPORTS))) {
                        sports.getSingleDataList().add(pp);
                    }
                    if (fl_cate[j].equals(String.valueOf(FINANCE))) {
                        finance.getSingleDataList().add(pp);
                    }
                    if (fl_cate[j].equals(String.valueOf(SCIEDU))) {
                        sciedu.getSingleDataList().add(pp);
                    }
                    if (fl_cate[j].equals(String.valueOf(LIFE))) {
                        life.getSingleDataList().add(pp);
                    }
                    if (fl_cate[j].equals(String.valueOf(NEWS))) {
                        news.getSingleDataList().add(pp);
                    }
                    if (fl_cate[j].equals(String.valueOf(MOVIE))) {
                        movie.getSingleDataList().add(pp);
                    }
                    if (fl_cate[j].equals(String.valueOf(Drama))) {
                        drama.getSingleDataList().add(pp);
                    }
                    if (fl_cate[j].equals(String.valueOf(ENTERTAINMENT))) {
                        entertainment.getSingleDataList().add(pp);
                    }
                    if (fl_cate[j].equals(String.valueOf(OTHER))) {
                        other.getSingleDataList().add(pp);
                    }
                }
            } else {// 没有flcate 就添加到other里面
                other.getSingleDataList().add(pp);
            }
        }
        // 依照自定义顺序装载
        String[] catgories = getCategoryPreference();
        // Only the seven names in the default order are recognised here, and any other stored name
        // is skipped. Drama, movie and sports are never taken from the preference; they are always
        // appended after it, in that fixed order.
        for (int i = 0; i < catgories.length; i++) {
            if (PROGRAM_ENTERTAINMENT.equals(catgories[i])) {
                mProgramItem.getCatItemDatas().add(entertainment);
            } else if (PROGRAM_NEWS.equals(catgories[i])) {
                mProgramItem.getCatItemDatas().add(news);
            } else if (PROGRAM_FINANCE.equals(catgories[i])) {
                mProgramItem.getCatItemDatas().add(finance);
            } else if (PROGRAM_LIFE.equals(catgories[i])) {
                mProgramItem.getCatItemDatas().add(life);
            } else if (PROGRAM_SCIEDU.equals(catgories[i])) {
                mProgramItem.getCatItemDatas().add(sciedu);
            } else if (PROGRAM_KIDS.equals(catgories[i])) {
                mProgramItem.getCatItemDatas().add(kids);
            } else if (PROGRAM_OTHER.equals(catgories[i])) {
                mProgramItem.getCatItemDatas().add(other);
            }
        }
        // 固定添加
        mProgramItem.getCatItemDatas().add(drama);
        mProgramItem.getCatItemDatas().add(movie);
        mProgramItem.getCatItemDatas().add(sports);
        // Merging has to run after every bucket is attached, because it walks getCatItemDatas to
        // find them.
        mergeSameProgram(mProgramItem);// 合并相同的节目
        return mProgramItem;
    }

    /**
     *
     * <p>
     * 说明：根据电视猫的分类规则，判断是否属于当前某个具体的分类
     *
     * @param tvcate
     *            节目的具体分类
     * @param mutualType
     *            需要检测的分类列表
     * @return true means include
     */
    public static boolean isTVCate(short[] tvcate, short[] mutualType) {
        boolean flag = false;
        // The labelled break leaves both loops at the first value the arrays share. For example,
        // {12, 5} against {5, 13} returns true, and an empty array on either side returns false.
        loop: for (short s1 : tvcate) {
            for (short s2 : mutualType) {
                if (s1 == s2) {
                    flag = true;
                    break loop;
                }
            }
        }
        return flag;
    }

    /**
     *
     * <p>
     * 说明：根据电视猫的分类规则，判断是否属于当前某个具体的分类
     *
     * @param tvcate
     *            节目的具体分类
     * @param mutualType
     *            需要检测的子类型
     * @return true means include
     */
    public static boolean isTVCate(short[] tvcate, short mutualType) {
        // Single-value form: it is true as soon as any element equals mutualType, and false for an
        // empty array.
        boolean flag = false;
        for (short s1 : tvcate) {
            if (s1 == mutualType) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 逻辑：<br>
     * 遍历CatItemData里面的节目，以pp.resId + pp.epi 作为唯一键值，为空时取pp.sn，
     * 相同键值的节目合并到同一个ProgramItem里
     */
    private static void mergeSameProgram(UIProgramData mUiProgramData) {
        // Each bucket's raw list is turned into grouped ProgramItems in place, and the groups are
        // then ordered by popularity.
        List<CatItemData> cats = mUiProgramData.getCatItemDatas();
        if (cats != null) {
            for (CatItemData itemCats : cats) {
                List<PairProgram> ums = itemCats.getSingleDataList();
                // The HD sort runs before grouping, so programs reach addProgramItem in
                // HD-preference order.
                sortProgramByHd(ums);
                if (ums != null) {
                    for (PairProgram pp : ums) {
                        // Programs without a resId are skipped, so they appear in no ProgramItem
                        // even though they stay in the raw list.
                        if (pp == null || pp.resId == null) {
                            continue;
                        }
                        // The key is resId's text, an underscore, then the episode number, e.g.
                        // resId 88 and epi 3 give "88_3". Programs sharing a key are merged into one item.
                        String key = String.valueOf(pp.resId) + "_" + pp.epi;
                        if (TextUtils.isEmpty(key)) {
                            key = pp.sn;
                            itemCats.addProgramItem(key, pp);
                            continue;
                        }
                        itemCats.addProgramItem(key, pp);// 如果包含则加上，不包含则创造

                    }
                    // 按热度排序
                    sortProgram(itemCats.getProgramItemLists());
                }
            }
        }
    }

    /**
     * 根据节目的typeId和tvcates判断节目是否属于指定的分类
     */
    public static boolean programCategoryMatch(PairProgram pp, short category) {
        // && binds tighter than ||, so each clause pairs a typeId with its code list. A typeId of
        // 0 falls back to checking whether the cate codes contain the category number itself.
        short tvId = pp.typeId;
        short[] tvcate = getTVCates(pp);
        if (category == TVWallDataUtils.KIDS) {
            // Example: typeId 12 with cate "9" matches KIDS, because tv_tvc_kids_cates holds 9.
            if (tvId == 11
                    && TVWallDataUtils.isTVCate(tvcate, tv_drama_kids_cates)
                    || tvId == 51
                    && TVWallDataUtils.isTVCate(tvcate, tv_movie_kids_cates)
                    || tvId == 12
                    && TVWallDataUtils.isTVCate(tvcate, tv_tvc_kids_cates)
                    // 没有typeId的情况下
                    || tvId == 0 && isTVCate(tvcate, (short) KIDS))
                return true;
        } else if (category == TVWallDataUtils.SPORTS) {
            // Every typeId 13 program counts as sports, whatever its cate codes are.
            if (tvId == 13
                    || tvId == 12
                    && TVWallDataUtils.isTVCate(tvcate, tv_tvc_sport_cates)
                    || tvId == 51
                    && TVWallDataUtils.isTVCate(tvcate, tv_movie_sport_cates)
                    // 没有typeId的情况下
                    || tvId == 0 && isTVCate(tvcate, (short) SPORTS))
                return true;
        } else if (category == TVWallDataUtils.FINANCE) {
            if ((tvId == 12 && TVWallDataUtils.isTVCate(tvcate,
                    tv_tvc_finance_cates)
                    || tvId == 0 && isTVCate(tvcate, (short) FINANCE))) {
                return true;
            }
        } else if (category == TVWallDataUtils.SCIEDU) {
            if ((tvId == 12 && isTVCate(tvcate,
                    tv_tvc_sciedu_cates)
                    || tvId == 51 && isTVCate(tvcate,
                    tv_movie_doc_cates)
                    || tvId == 11 && isTVCate(tvcate,
                    tv_drama_doc_cates)
                    || tvId == 0 && isTVCate(tvcate, (short) SCIEDU)))
                return true;
        } else if (category == TVWallDataUtils.LIFE) {
            if (tvId == 12
                    && isTVCate(tvcate, tv_tvc_life_cates)
                    || tvId == 0 && isTVCate(tvcate, (short) LIFE))
                return true;
        } else if (category == TVWallDataUtils.NEWS) {
            if (tvId == 12
                    && isTVCate(tvcate, tv_tvc_news_cates)
                    || tvId == 0 && isTVCate(tvcate, (short) NEWS))
                return true;
        } else if (category == TVWallDataUtils.MOVIE) {
            // Every typeId 51 program counts as a movie, so such a program can also match kids,
            // sports or sciedu.
            return tvId == 51 || tvId == 12
                    && isTVCate(tvcate, tv_tvc_movie_cates)
                    || tvId == 0 && isTVCate(tvcate, (short) MOVIE);
        } else if (category == TVWallDataUtils.Drama) {
            // A program whose codes hit tv_drama_kids_cates is kept out of drama for any typeId.
            if (!isTVCate(tvcate, tv_drama_kids_cates)) {
                if (tvId == 11 || tvId == 0
                        && isTVCate(tvcate, (short) Drama))
                    return true;
            }
        } else if (category == TVWallDataUtils.ENTERTAINMENT) {
            if (tvId == 12
                    && isTVCate(tvcate, tv_tvc_variety)
                    || tvId == 0 && isTVCate(tvcate, (short) ENTERTAINMENT))
                return true;
        } else if (category == TVWallDataUtils.OTHER) {
            // Every typeId 12 program matches OTHER, so it can match OTHER and a more specific
            // category at once.
            if (tvId == 12 || tvId == 0
                    && isTVCate(tvcate, (short) OTHER))
                return true;
        }

        // Reached when no clause matched, and also for any category number not handled above.
        return false;
    }

    /**
     * 存储或更新分类顺序
     *
     */
    public static void saveCategoryPreference(String[] orders) {
        // It writes under the same key that getCategoryPreference reads, so the next
        // getUiProgramDatas call uses the new order.
        DataStoreUtil.i().putStringArray(CATEGORY_PREFERENCE, orders);
    }

    /**
     * 设置节目进度条
     *
     * @param view
     * @param pg
     * @param nowTime
     */
    public static void setProgramProgress(ProgressBar view, PairProgram pg,
                                          Date nowTime) {
        // The program's start (cdate) and end (cedate) become the bounds of the bar.
        setProgramProgress(view, pg.cdate, pg.cedate, nowTime);
    }

    /**
     * 设置节目进度条
     *
     * @param view
     * @param cdate
     * @param cedate
     * @param nowTime
     */
    public static void setProgramProgress(ProgressBar view, Date cdate,
                                          Date cedate, Date nowTime) {
        // Both values use the same 60000 divisor, so max is the program length and progress is the
        // time elapsed since the start, in the same unit. ProgressBar clamps progress to 0..max,
        // so a time before the start or after the end shows an empty or full bar.
        int max = DateUtil.diffTime(cdate, cedate, 60000);
        int progress = DateUtil.diffTime(cdate, nowTime,
                60000);
        view.setMax(max);
        view.setProgress(progress);
    }

    /**
     * 说明：对当前节目根据热度进行排序，高的放前面（热度数据是电视猫的）
     *
     * @param cats
     */
    private static void sortProgram(List<ProgramItem> cats) {
        // A null or empty list is left unchanged.
        if (cats == null || cats.size() <= 0) {
            return;
        }
        // Higher ilike on a group's first item sorts first. Collections.sort is stable, so groups
        // with equal ilike keep the order they were created in.
        Collections.sort(cats, new Comparator<ProgramItem>() {
            @Override
            public int compare(ProgramItem object1, ProgramItem object2) {
                if (object1.getFirstItem().ilike > object2.getFirstItem().ilike) {
                    return -1;
                } else if (object1.getFirstItem().ilike == object2
                        .getFirstItem().ilike) {
                    return 0;
                }
                return 1;
            }
        });
    }

    /**
     * 说明：对当前节目根据高清进行排序，偏好高清时高清节目前置，否则后置
     *
     * @param cats
     */
    private static void sortProgramByHd(List<PairProgram> cats) {
        // The preference defaults to true when unset, so higher ishd values come first by default.
        if (DataStoreUtil.i().getBoolean(SpKeys.KEY_LINEUPSETTING_PREFER_HD, true)) {
            if (cats == null || cats.size() <= 0) {
                return;
            }
            Collections.sort(cats, new Comparator<PairProgram>() {
                @Override
                public int compare(PairProgram object1, PairProgram object2) {
                    // The larger ishd comes first, and the stable sort keeps equal values in
                    // arrival order.
                    if (object1.ishd > object2.ishd) {
                        return -1;
                    } else if (object1.ishd == object2.ishd) {
                        return 0;
                    }
                    return 1;
                }
            });
        } else {
            if (cats == null || cats.size() <= 0) {
                return;
            }
            Collections.sort(cats, new Comparator<PairProgram>() {
                @Override
                public int compare(PairProgram object1, PairProgram object2) {
                    // Reversed comparison: the smaller ishd comes first when HD is not preferred.
                    if (object1.ishd > object2.ishd) {
                        return 1;
                    } else if (object1.ishd == object2.ishd) {
                        return 0;
                    }
                    return -1;
                }
            });
        }
    }

    /**
     * 按集数对节目分组，没有集数的节目放在键值""下。
     *
     * @param mProgramItem
     * @return
     */
    public static HashMap<String, List<PairProgram>> sortProgrambySections(
            ProgramItem mProgramItem) {
        // The map is keyed by episode number as text, for example epi 3 becomes "3". It holds only
        // the keys actually seen.
        HashMap<String, List<PairProgram>> map = new HashMap<String, List<PairProgram>>();
        for (PairProgram pp : mProgramItem.getSingleDataList()) {
            // An epi of 0 or below goes under the "" key, so programs without an episode end up in
            // one group.
            if (pp.epi > 0) {
                if (!map.containsKey(pp.epi + "")) {
                    List<PairProgram> list = new ArrayList<PairProgram>();
                    list.add(pp);
                    map.put(pp.epi + "", list);
                } else {
                    map.get(pp.epi + "").add(pp);
                }
            } else {
                if (!map.containsKey("")) {
                    List<PairProgram> list = new ArrayList<PairProgram>();
                    list.add(pp);
                    map.put("", list);
                } else {
                    map.get("").add(pp);
                }
            }
        }
        return map;
    }
}
