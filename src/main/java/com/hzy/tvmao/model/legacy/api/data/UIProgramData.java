package com.hzy.tvmao.model.legacy.api.data;

import com.kookong.app.data.ProgramData.PairProgram;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The TV wall's programme data: the listing's programmes put into categories, and within a
 * category the airings of the same programme (and episode) merged into one item.
 */
public class UIProgramData {
    private final List<CatItemData> catItemDatas = new ArrayList<CatItemData>();

    /** nowTime, the listing's time, is read by nothing, so it isn't kept. */
    public UIProgramData(Date nowTime) {
    }

    public List<CatItemData> getCatItemDatas() {
        return catItemDatas;
    }

    /**
     * One category: the airings put into it, and the programme items they merge into.
     */
    public static class CatItemData {
        private final List<PairProgram> singleDataList = new ArrayList<PairProgram>();
        private final List<ProgramItem> programItemLists = new ArrayList<ProgramItem>();
        private final Map<String, ProgramItem> programItems = new HashMap<String, ProgramItem>();

        /** catName is read by nothing, so it isn't kept: the categories come in TVWallDataUtils's order. */
        public CatItemData(String catName) {
        }

        public List<PairProgram> getSingleDataList() {
            return singleDataList;
        }

        public List<ProgramItem> getProgramItemLists() {
            return programItemLists;
        }

        /** Adds the airing to the item of that key, making the item on its key's first airing. */
        public void addProgramItem(String key, PairProgram pp) {
            ProgramItem item = programItems.get(key);
            if (item == null) {
                item = new ProgramItem();
                programItems.put(key, item);
                programItemLists.add(item);
            }
            item.getSingleDataList().add(pp);
        }
    }

    /**
     * The airings of one programme, in the order they were added.
     */
    public static class ProgramItem {
        private final List<PairProgram> singleDataList = new ArrayList<PairProgram>();

        public List<PairProgram> getSingleDataList() {
            return singleDataList;
        }

        public PairProgram getFirstItem() {
            return singleDataList.get(0);
        }
    }
}
