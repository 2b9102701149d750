/*
 * Serializable holder for three address levels: a flat list of AddressBean provinces, plus city
 * and area lists of AddressListBean groups, each holding a pid and its own AddressBean list. All
 * three lists start empty rather than null, but the setters accept any value, null included.
 */
package com.vallatix.tbt.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressJsonBean implements Serializable {
    //省
    private ArrayList<AddressBean> province = new ArrayList<>();
    //市
    private ArrayList<AddressListBean> city = new ArrayList<>();
    //区
    private ArrayList<AddressListBean> area = new ArrayList<>();

    public ArrayList<AddressBean> getProvince() {
        return province;
    }

    public void setProvince(ArrayList<AddressBean> province) {
        this.province = province;
    }

    public ArrayList<AddressListBean> getCity() {
        return city;
    }

    public void setCity(ArrayList<AddressListBean> city) {
        this.city = city;
    }

    public ArrayList<AddressListBean> getArea() {
        return area;
    }

    public void setArea(ArrayList<AddressListBean> area) {
        this.area = area;
    }
}
