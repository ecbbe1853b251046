package com.velvinia.television.player.model;

import java.util.List;

/** The options of a guess question; pos is the index of the right one. */
public class AddGuessModel {
    public int pos;
    public List<String> options;
}
