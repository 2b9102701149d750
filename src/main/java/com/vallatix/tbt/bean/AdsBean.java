/*
 * Serializable record describing one advertisement as plain strings: where it is placed, its type,
 * the image, how it opens and its content, plus userTax and a separate content field. Each field
 * has a plain getter and setter, and nothing here validates, parses or interprets the values.
 */
package com.vallatix.tbt.bean;

import java.io.Serializable;

public class AdsBean implements Serializable {
    private String adSite;//	String	广告位置
    private String adType;//	String	广告类型
    private String userTax;//税务管局
    private String adImg;//	String	广告图片
    private String adOpenWay;//广告打开方式
    private String adContent;//广告内容
    /**
     * Kept apart from adContent; the two fields are stored and returned independently of each
     * other.
     */
    private String content;

    public String getAdSite() {
        return adSite;
    }

    public void setAdSite(String adSite) {
        this.adSite = adSite;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getUserTax() {
        return userTax;
    }

    public void setUserTax(String userTax) {
        this.userTax = userTax;
    }

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getAdOpenWay() {
        return adOpenWay;
    }

    public void setAdOpenWay(String adOpenWay) {
        this.adOpenWay = adOpenWay;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
