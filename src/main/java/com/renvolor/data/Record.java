/*
 * Node in a linked structure of records: prev and next link neighbours, parent links upward, and
 * ids holds a list of numeric ids. The fields are package-private, and label, parent and sortOrder
 * have no getters, so only code in com.renvolor.data can read them.
 */
package com.renvolor.data;

import java.util.List;

public class Record {
    String subtitle;
    String code;
    String label;
    String url;
    String title;
    List<Long> ids;
    /**
     * The setters store references only; nothing keeps a neighbour's matching link in step.
     */
    Record prev;
    Record next;
    Record parent;
    /**
     * Boxed and set to 0 at first, but setSortOrder(null) can make it null.
     */
    Integer sortOrder = 0;

    public Record() {
    }

    public String getTitle() {
        return this.title;
    }

    public void setParent(Record parent) {
        this.parent = parent;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setNext(Record next) {
        this.next = next;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return this.url;
    }

    public void setPrev(Record prev) {
        this.prev = prev;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Long> getIds() {
        return this.ids;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Record getNext() {
        return this.next;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Record getPrev() {
        return this.prev;
    }

    public String getCode() {
        return this.code;
    }
}
