/*
 * Feeds a banner with DataModel pages. Each page inflates banner_image_title and has its img
 * loaded into an ImageView by Glide. updateData replaces the contents of the existing list in
 * place and redraws every page.
 */
package com.velvinia.television.player.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvinia.television.player.R;
import com.velvinia.television.player.model.DataModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageTitleAdapter extends BannerAdapter<DataModel, ImageTitleAdapter.ImageTitleHolder> {
    public ImageTitleAdapter(List<DataModel> mDatas) {
        super(mDatas);
    }
    /**
     * Clears and refills the same mDatas list the banner already holds rather than swapping the
     * reference, then notifies a full data change.
     */
    public void updateData(List<DataModel  > data) {
        mDatas.clear();
        mDatas.addAll( data );
        notifyDataSetChanged();
    }
    @Override
    public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageTitleHolder( LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title,parent,false));
    }

    @Override
    public void onBindView(ImageTitleHolder holder, DataModel data, int position, int size) {
        // Memory and disk caching are both turned off, so each bind loads the image from its
        // source again.
        Glide.with(holder.itemView)
                .load(data.img)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imageView);
    }

    /**
     * Keeps the page's image view, looked up once from R.id.img when the holder is created.
     */
    class ImageTitleHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView title;
        public TextView des;
        public ImageTitleHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
        }
    }
}
