/*
 * Carries one programme of a channel's guide. It holds a title, start and end values that
 * GuideTest sets around the current time to get the aired, airing and upcoming states, and a
 * display time. It is filled field by field through setters, as it has no constructor with
 * arguments.
 */
package com.renbefen.cwert.entity;

/**
 * 节目：开始、结束时间为秒级时间戳，showTime 为 "HH:mm"
 */
public class Live {
    private String title;
    /**
     * Whole seconds are held as a double. GuideTest compares them with zero tolerance against
     * epoch seconds of local midnight.
     */
    private double startTime;
    private double endTime;
    private String showTime;
    private String column_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getStartTime() {
        return startTime;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public double getEndTime() {
        return endTime;
    }

    public void setEndTime(double endTime) {
        this.endTime = endTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setColumn_url(String column_url) {
        this.column_url = column_url;
    }
}
