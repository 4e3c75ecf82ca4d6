/*
 * Pages through a list of drawable resource ids, inflating one image page per position and adding
 * it to the pager's container. instantiateItem returns the inflated layout as the page's key.
 * isViewFromObject compares that key with a view by identity, and destroyItem removes it. Both
 * cast the key to RelativeLayout, so the page layout's root must be one.
 */
package com.ds.musicrecognition.home_module;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ds.musicrecognition.R;

import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {
    /**
     * This is overwritten by each instantiateItem call, so it holds only the image of the most
     * recently created page.
     */
    ImageView ivImage;
    private LayoutInflater inflater;
    Context mContext;
    ArrayList<Integer> image_array_list;

    public FullScreenImageAdapter(Context mContext, ArrayList<Integer> image_array_list) {
        this.mContext = mContext;
        this.image_array_list = image_array_list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return image_array_list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View viewLayout = inflater.inflate(R.layout.row_image_viewpager, container, false);
        ivImage = viewLayout.findViewById(R.id.ivImage);

        // Each list entry is a drawable resource id, resolved through ContextCompat using the
        // stored context.
        ivImage.setImageDrawable(ContextCompat.getDrawable(mContext,image_array_list.get(position)));

        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
