/*
 * A plain mutable holder with a getter and setter per field and no checks; int fields start at 0
 * and strings at null until set.
 */
package com.meldezo.pinjaman.entitys;

/**
 * One row of the call log list: index is the row id, path the number, name the shown name, height
 * the call count, width the call type and url the formatted date.
 */
public class PhotoInfo {
    private int index;
    private String path;
    private String name;
    private int height;
    /**
     * ContactRecordAdapter compares this with the CallLog.Calls type constants; an unset 0 matches
     * none and shows as other.
     */
    private int width;
    /**
     * Shown as given, never parsed.
     */
    private String url;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
