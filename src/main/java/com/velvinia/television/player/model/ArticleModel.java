package com.velvinia.television.player.model;

import java.io.Serializable;

/**
 * An article: its title and the asset-relative path of its HTML file.
 */
public class ArticleModel implements Serializable {
    public String title;
    public String filePath;

    public ArticleModel(String title, String filePath) {
        this.title = title;
        this.filePath = filePath;
    }
}
