package com.velvinia.television.player.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A labelled choice button. */
public class BtnModel {

    /** The compression levels, from the smallest file (CRF 30) to the best picture (CRF 25). */
    public static final List<BtnModel> check = Collections.unmodifiableList(Arrays.asList(
            new BtnModel("体积最小"), new BtnModel("体积较小"), new BtnModel("体积小"),
            new BtnModel("画质标准"), new BtnModel("画质较高"), new BtnModel("画质高")));

    public final String name;

    public BtnModel(String name) {
        this.name = name;
    }
}
