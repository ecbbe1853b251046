package com.velvinia.television.player.model;

/** One question of the guess game: the movie, its picture and the options to choose from. */
public class GuessModel {
    public DataModel mDataModel;
    public String img;
    public AddGuessModel mAddGuessModel;
}
