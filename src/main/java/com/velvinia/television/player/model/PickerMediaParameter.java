/*
 * Built by chaining the setters, each of which returns this, and then read back through the
 * getters. flag uses the same codes as MediaModel, 0 picture, 1 audio and 2 video, and the last
 * kind method called wins. The class is Serializable, so it can be placed in an Intent extra.
 */
package com.velvinia.television.player.model;

import java.io.Serializable;

/** What the picker screen shows (one media kind), how many may be picked and the request code it echoes. */
public class PickerMediaParameter implements Serializable {
    /**
     * Defaults are pictures, one item, request code 0, status theme not dark and an opaque white
     * page.
     */
    private int flag = 0;
    private int max = 1;
    private int requestCode;
    private boolean statusThemeDark;
    private int pageColor = 0xFFFFFFFF;

    public PickerMediaParameter video() {
        flag = 2;
        return this;
    }

    public PickerMediaParameter audio() {
        flag = 1;
        return this;
    }

    public PickerMediaParameter picture() {
        flag = 0;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    /**
     * MainActivity reads this value back from the picker result to tell its mosaic and watermark
     * picks apart.
     */
    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PickerMediaParameter statusThemeDark() {
        statusThemeDark = true;
        return this;
    }

    public PickerMediaParameter pageColor(int color) {
        pageColor = color;
        return this;
    }

    public int getFlag() {
        return flag;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isStatusThemeDark() {
        return statusThemeDark;
    }

    public int getPageColor() {
        return pageColor;
    }
}
