/*
 * Plain mutable holder for a name, country, city and address, plus an enabled flag. DeviceManager
 * stores and lists these through UserDataDbHelper's insertChat and getChats.
 */
package com.renvolor.data;

public class Account {
    private String name;
    private String country;
    private String city;
    private String address;
    /**
     * Starts true, so a newly built account counts as enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
