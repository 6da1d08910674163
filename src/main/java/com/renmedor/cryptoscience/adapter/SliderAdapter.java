/*
 * Feeds a ViewPager one page per drawable id. Each page view is its own key: instantiateItem adds
 * it to the container and returns it, isViewFromObject compares by identity, and destroyItem
 * removes that same view.
 */
package com.renmedor.cryptoscience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.renmedor.cryptoscience.R;

/**
 * One slider_adapter page per drawable id in imageList.
 */
public class SliderAdapter extends PagerAdapter {
    Context context;
    int[] imageList;

    public SliderAdapter(Context context, int[] imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh page is inflated on every call; attachToRoot is false because the addView below
        // does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.slider_adapter, container, false);
        ImageView imageView = view.findViewById(R.id.myimage);
        imageView.setImageResource(imageList[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
