package com.velvinia.television.player.model;

import java.io.Serializable;

/** One movie row of the bundled movie database (see util.SQLdm). */
public class DataModel implements Serializable {
    public String img;
    public String title;
    public String des;
    public String actors;
    public String directors;
    public String rating;
    public String movieType;
    public String locationName;
    public String content;
}
