/*
 * Supplies one page per chapter to a ViewPager. The page count comes from titles, while each page
 * shows only the contents entry at the same index. instantiateItem inflates the single item
 * layout, adds it to the container and returns the view as the page key that isViewFromObject and
 * destroyItem use.
 */
package com.priravo.shivaji_maharaj_biography.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.priravo.shivaji_maharaj_biography.R;

import java.util.ArrayList;

public class TextPagerAdapter extends PagerAdapter {
    ArrayList<String> titles = new ArrayList<String>();
    ArrayList<String> contents = new ArrayList<String>();
    TextView textView;
    private Context context;
    public TextPagerAdapter(Context context, ArrayList<String> titles, ArrayList<String> contents) {
        this.context=context;
        // Both lists are the caller's references, not copies.
        this.titles = titles;
        this.contents=contents;

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes that addView.
        container.removeView((LinearLayout) object);
    }
    @Override
    public int getCount() {
        // Titles set the count, so contents must be at least as long: with 10 titles and 9
        // contents, page 9 throws IndexOutOfBoundsException in instantiateItem.
        return titles.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = layoutInflater.inflate(R.layout.viewpager_single_item, container,false);

        // Overwrites the field on each call, so it refers only to the latest page built.
        textView = itemView.findViewById(R.id.single_txt);
        textView.setText(contents.get(position));

        container.addView(itemView);
        return itemView;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the item layout root to be a LinearLayout. Any other root type throws
        // ClassCastException here and in destroyItem().
        return (view == ((LinearLayout) object));
    }
}
