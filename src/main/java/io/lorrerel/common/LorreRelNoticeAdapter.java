/*
 * Copies the image URLs out of either notice query result once, when the adapter is built. It
 * serves them to a ViewPager as full-size ImageViews made on demand and removed when the pager
 * drops them. Any other object leaves the list empty, so the pager shows no pages.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per notice of a NoticeCountQuery.NoticeApp or NoticeTypeQuery.NoticeApp: the notice's
 * image (img_url), loaded with Glide. A tap on a page reports its position to the click listener.
 */
public class LorreRelNoticeAdapter extends PagerAdapter {

    public interface ImageClickListener {
        void onClick(View v, int position);
    }

    private final Activity activity;
    private final List<String> imageUrls = new ArrayList<>();
    private ImageClickListener imageClickListener;

    public LorreRelNoticeAdapter(Activity activity, Object noticeApp) {
        this.activity = activity;
        if (noticeApp instanceof NoticeCountQuery.NoticeApp) {
            for (NoticeCountQuery.Edge edge : ((NoticeCountQuery.NoticeApp) noticeApp).edges()) {
                // A null img_url is kept in place so positions still match the notices. That page
                // simply shows no image.
                imageUrls.add(edge.node().img_url());
            }
        } else if (noticeApp instanceof NoticeTypeQuery.NoticeApp) {
            for (NoticeTypeQuery.Edge edge : ((NoticeTypeQuery.NoticeApp) noticeApp).edges()) {
                imageUrls.add(edge.node().img_url());
            }
        } else {
            LorreRelLog.e("[LorreRelNoticeAdapter] noticeApp incompatible");
        }
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        this.imageClickListener = listener;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after the pages were built
                // still gets taps.
                if (imageClickListener != null) imageClickListener.onClick(v, position);
            }
        });
        String url = imageUrls.get(position);
        if (url != null && !url.isEmpty()) {
            // Glide ties the load to the activity's lifecycle.
            Glide.with(activity).load(url).into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView that instantiateItem returned.
        container.removeView((View) object);
    }
}
