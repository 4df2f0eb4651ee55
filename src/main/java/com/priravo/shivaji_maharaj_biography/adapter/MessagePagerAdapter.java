/*
 * Supplies one page per message string to a ViewPager. instantiateItem inflates the message item
 * layout, sets its text, adds the view to the container and returns that view as the page key.
 * isViewFromObject compares against that key and destroyItem removes it.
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

public class MessagePagerAdapter extends PagerAdapter {
    ArrayList<String> messages = new ArrayList<String>();
     /**
      * Holds only the text view from the most recent instantiateItem call.
      */
     TextView textView;
    private Context context;
    public MessagePagerAdapter(Context context, ArrayList<String> messages) {
        this.context=context;
        // Keeps the caller's list reference, so getCount follows that list's current size.
        this.messages = messages;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes that addView.
        container.removeView((LinearLayout) object);
    }
    @Override
    public int getCount() {
        return messages.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = layoutInflater.inflate(R.layout.viewpager_message_item, container,false);

        textView = itemView.findViewById(R.id.single_txt);

        textView .setText(messages.get(position));

        container.addView(itemView);
        return itemView;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The item layout root must be a LinearLayout for this cast and for the one in destroyItem().
        return (view == ((LinearLayout) object));
    }
}
