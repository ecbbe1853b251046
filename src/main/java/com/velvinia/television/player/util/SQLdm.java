package com.velvinia.television.player.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velvinia.television.player.App;
import com.velvinia.television.player.model.DataModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The movie database that ships with the app: assets/movie.csv (a header line, then one movie a
 * line), loaded once into an in-memory SQLite table. The list column names the home list a movie is
 * on (热门, 经典).
 */
public class SQLdm {
    private static final String COLUMNS = "img, title, des, actors, directors, rating, movieType, locationName, content";
    private static SQLiteDatabase db;

    private static synchronized SQLiteDatabase open() {
        if (db == null) {
            SQLiteDatabase d = SQLiteDatabase.create(null);
            d.execSQL("CREATE TABLE movie (id INTEGER PRIMARY KEY, title TEXT, locationName TEXT, actors TEXT,"
                    + " directors TEXT, rating TEXT, movieType TEXT, des TEXT, content TEXT, list TEXT,"
                    + " img TEXT DEFAULT 'file:///android_asset/movie.png')");
            SQLiteStatement insert = d.compileStatement("INSERT INTO movie (title, locationName, actors, directors,"
                    + " rating, movieType, des, content, list) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");
            d.beginTransaction();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    App.getContext().getAssets().open("movie.csv"), StandardCharsets.UTF_8))) {
                in.readLine(); // the header
                String line;
                while ((line = in.readLine()) != null) {
                    insert.bindAllArgsAsStrings(line.split(",", -1));
                    insert.executeInsert();
                }
                d.setTransactionSuccessful();
            } catch (IOException e) {
                throw new IllegalStateException("movie.csv", e);
            } finally {
                d.endTransaction();
            }
            db = d;
        }
        return db;
    }

    private static List<DataModel> query(String where, String... args) {
        List<DataModel> list = new ArrayList<>();
        try (Cursor c = open().rawQuery("SELECT " + COLUMNS + " FROM movie " + where, args)) {
            while (c.moveToNext()) {
                DataModel m = new DataModel();
                m.img = c.getString(0);
                m.title = c.getString(1);
                m.des = c.getString(2);
                m.actors = c.getString(3);
                m.directors = c.getString(4);
                m.rating = c.getString(5);
                m.movieType = c.getString(6);
                m.locationName = c.getString(7);
                m.content = c.getString(8);
                list.add(m);
            }
        }
        return list;
    }

    /** All movies. */
    public static List<DataModel> queryData() {
        return query("ORDER BY id");
    }

    /** Movies made in the given place (locationName), e.g. 美国. */
    public static List<DataModel> queryDataByType(String type) {
        return query("WHERE locationName = ? ORDER BY id", type);
    }

    /** The movies of the home list with that title, e.g. 热门 or 经典. */
    public static List<DataModel> queryHomeList(String title) {
        return query("WHERE list = ? ORDER BY id", title);
    }

    /** Movies for the genre game: the 100 best rated, all genres mixed. */
    public static List<DataModel> queryDataType() {
        return query("ORDER BY CAST(rating AS REAL) DESC, id LIMIT 100");
    }
}
