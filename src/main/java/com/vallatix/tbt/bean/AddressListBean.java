/*
 * Serializable group of AddressBean entries tagged with a pid string.
 */
package com.vallatix.tbt.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressListBean implements Serializable {

    private String pid;
    private ArrayList<AddressBean> list;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public ArrayList<AddressBean> getList() {
        return list;
    }

    public void setList(ArrayList<AddressBean> list) {
        this.list = list;
    }

    /**
     * Two groups are equal when their pid strings match, so a null pid on this object throws
     * NullPointerException when compared with another group; any other argument type falls back to
     * identity comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof AddressListBean){
            return pid.equals(((AddressListBean) o).getPid());
        }
        return super.equals(o);
    }
}
