/*
 * Immutable value for one video in a folder. Name, file path, duration and size are fixed at
 * construction and only read back through the getters.
 */
package com.renbefen.cwert.entity;

/**
 * 文件夹中的视频：时长为毫秒，大小为字节
 */
public class Video {
    private final String name;
    private final String path;
    private final long duration;
    private final long size;

    public Video(String name, String path, long duration, long size) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }
}
