/*
 * Shows one DataModel record. Callers launch it through showDetail, which packs the record and,
 * optionally, a display type into the Intent. init reads both back, sets up the top bar and fills
 * the text views and the image. The type picks one of two fillers that differ only in whether
 * location, rating, directors and actors get a label prefix. Both fillers strip "/n" from the
 * content and load the image with Glide.
 */
package com.velvinia.television.player.common;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velvinia.television.player.ad.AdActivity;
import com.velvinia.television.player.model.DataModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import potplayer.film.quwei.R;

/**
 * The views are injected by DetailActivity_ViewBinding. Their ids come from two R classes, so each
 * annotation must name the class that holds its layout id.
 */
public class DetailActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.img)
    ImageView img;
    @BindView(com.velvinia.television.player.R.id.tv_title)
    TextView tv_title;
    @BindView(com.velvinia.television.player.R.id.tv_locationName)
    TextView tv_locationName;
    @BindView(com.velvinia.television.player.R.id.tv_rating)
    TextView tv_rating;
    @BindView(com.velvinia.television.player.R.id.tv_directors)
    TextView tv_directors;
    @BindView(com.velvinia.television.player.R.id.tv_actors)
    TextView tv_actors;
    @BindView(com.velvinia.television.player.R.id.tv_content)
    TextView tv_content;

    /**
     * No type is passed, so init reads the default -1 and shows labelled fields.
     */
    public static void showDetail(Context context, DataModel model) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    /**
     * Only type 0 drops the label prefixes; any other value behaves like the two-argument
     * overload.
     */
    public static void showDetail(Context context, DataModel model, int type) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return com.velvinia.television.player.R.layout.activity_detail_show;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // The record is read back from the "model" extra that showDetail stored.
        DataModel model = (DataModel) getIntent().getSerializableExtra("model");
        int type = getIntent().getIntExtra("type", -1);
        topBar.setTitle(model.title);

        // type 0 shows the fields without label prefixes
        if (type == 0) {
            initViewWithoutLabels(model);
        } else {
            initView(model);
        }
    }

    private void initView(DataModel model) {
        tv_title.setText(model.title);
        tv_locationName.setText("产地：" + model.locationName);
        tv_rating.setText("评分：" + model.rating);
        tv_directors.setText("导演：" + model.directors);
        tv_actors.setText("演员：" + model.actors);

        String content_str;

        // Every literal "/n" pair is removed, so "Part one./nPart two." becomes "Part one.Part
        // two."; the content label is added in both fillers.
        if (model.content.contains("/n")) {
            content_str = model.content.replace("/n", "");
        } else {
            content_str = model.content;
        }
        tv_content.setText("简介：" + content_str);
        // The launcher icon is shown until the image at model.img has loaded.
        Glide.with(mActivity).load(model.img).placeholder(com.velvinia.television.player.R.mipmap.ic_launcher).into(img);
    }

    private void initViewWithoutLabels(DataModel model) {
        tv_title.setText(model.title);
        // The fields are set bare with no prefix, but the content line below still keeps its
        // label.
        tv_locationName.setText(model.locationName);
        tv_rating.setText(model.rating);
        tv_directors.setText(model.directors);
        tv_actors.setText(model.actors);
        String content_str;

        if (model.content.contains("/n")) {
            content_str = model.content.replace("/n", "");
        } else {
            content_str = model.content;
        }
        tv_content.setText("简介：" + content_str);
        Glide.with(mActivity).load(model.img).placeholder(com.velvinia.television.player.R.mipmap.ic_launcher).into(img);
    }
}
