package com.velvinia.television.player.adapter;

import android.graphics.Color;

/**
 * TV brands: the same brand tile as ChooseAdapter, in another colour.
 */
public class ChooseAdapter2 extends ChooseAdapter {
    public ChooseAdapter2() {
        super(Color.parseColor("#43A047"));
    }
}
