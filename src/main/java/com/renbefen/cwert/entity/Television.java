/*
 * Describes one channel row: its name, the text of what is on now, an icon name and a programme
 * list. Name and live text are fixed at construction. Only the image can be replaced later, and
 * nothing in this class assigns list, so it stays null after construction.
 */
package com.renbefen.cwert.entity;

import java.util.List;

/**
 * 频道：名称、正在播出的节目、图标（mipmap 名称）和节目单
 */
public class Television {
    private String channelName;
    private String isLive;
    private String image;
    private List<Live> list;

    public Television(String channelName, String isLive, String image) {
        this.channelName = channelName;
        this.isLive = isLive;
        this.image = image;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<Live> getList() {
        return list;
    }
}
