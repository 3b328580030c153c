/*
 * Mutable holder for a device's name, model and brand, plus integer ids, a sort order, a timeout
 * and a sub id. Every setter stores its argument as given, and no value is checked or derived.
 */
package com.renvolor.deskclock;

public class DeviceInfo {
    private String name;
    private String model;
    private String brand;
    private int roomId;
    private int groupId;
    private int categoryId;
    /**
     * Nothing enforces uniqueness or range, so duplicate, negative or zero ids and sort orders are
     * all accepted.
     */
    private int sortOrder;
    private int timeout;
    private int subId;

    /**
     * Strings start null and every integer starts at zero, the same values Java assigns by
     * default, so the getters return null or 0 until a setter has run.
     */
    public DeviceInfo() {
        this.name=null;
        this.model=null;
        this.brand=null;
        this.roomId=0;
        this.groupId=0;
        this.categoryId=0;
        this.subId=0;
        this.timeout=0;
        this.sortOrder=0;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setRoomId(int roomId)
    {
        this.roomId = roomId;
    }

    public void setName(String name)
    {
        this.name= name;
    }

    public int getGroupId()
    {
        return groupId;
    }

    public void setGroupId(int id)
    {
        this.groupId = id;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setCategoryId(int id)
    {
        this.categoryId = id;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    public String getBrand() {
        return brand;
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public String getModel()
    {
        return model;
    }

    public void setSubId(int subId)
    {
        this.subId = subId;
    }

    public int getSubId() {
        return subId;
    }
}
