/*
 * Supplies a fixed run of seven instruction pages to a ViewPager. For each position the pager asks
 * for, it inflates that page's layout, applies the app font to the page's single text view, and
 * adds the page to the pager. The inflated view itself is returned as the page's key object, which
 * isViewFromObject matches by identity and destroyItem removes again. No adapter state is saved.
 */
package bridevo.com.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import bridevo.com.Global;
import bridevo.com.R;

public class SwipeMyPagerAdapter extends PagerAdapter {

    /**
     * Holds only the most recently inflated page; each page's lasting identity is the value
     * returned from instantiateItem.
     */
    View view;

    @Override
    public int getCount() {
        // Hard-coded to match the seven cases handled in instantiateItem; changing one means
        // changing the other.
        return 7;
    }

    @Override
    public Object instantiateItem(View collection, int position) {

        LayoutInflater inflater = (LayoutInflater) collection.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The typeface is read from assets once for each page created.
        Typeface fontface = Typeface.createFromAsset(collection.getContext().getAssets(), Global.fontName);

        switch (position) {
        case 0:
            // Inflated without a parent and then attached to the pager explicitly; every case
            // inserts at child index 0.
            view = inflater.inflate(R.layout.swipe_page_indicator_1, null);
            TextView tv_turn_on_printer = (TextView) view.findViewById(R.id.tv_turn_on_printer);
            tv_turn_on_printer.setTypeface(fontface);
            ((ViewPager) collection).addView(view, 0);
            break;
        case 1:
            view = inflater.inflate(R.layout.swipe_page_indicator_2, null);
            TextView tv_open_mylan_printer = (TextView) view.findViewById(R.id.tv_open_mylan_printer);
            tv_open_mylan_printer.setTypeface(fontface);
            ((ViewPager) collection).addView(view, 0);
            break;
        case 2:
            view = inflater.inflate(R.layout.swipe_page_indicator_3, null);
            TextView tv_tap_on_printer = (TextView) view.findViewById(R.id.tv_tap_on_printer);
            tv_tap_on_printer.setTypeface(fontface);
            ((ViewPager) collection).addView(view, 0);
            break;
        case 3:
            view = inflater.inflate(R.layout.swipe_page_indicator_4, null);
            TextView tv_press_search_automatic = (TextView) view.findViewById(R.id.tv_press_search_automatic);
            tv_press_search_automatic.setTypeface(fontface);
            ((ViewPager) collection).addView(view, 0);
            break;
        case 4:
            view = inflater.inflate(R.layout.swipe_page_indicator_5, null);
            TextView tv_wait_for_application = (TextView) view.findViewById(R.id.tv_wait_for_application);
            tv_wait_for_application.setTypeface(fontface);
            ((ViewPager) collection).addView(view, 0);
            break;
        case 5:
            view = inflater.inflate(R.layout.swipe_page_indicator_6, null);
            TextView tv_long_taps_on_one = (TextView) view.findViewById(R.id.tv_long_taps_on_one);
            tv_long_taps_on_one.setTypeface(fontface);
            ((ViewPager) collection).addView(view, 0);
            break;
        case 6:
            view = inflater.inflate(R.layout.swipe_page_indicator_7, null);
            TextView tv_the_button_of_printer = (TextView) view.findViewById(R.id.tv_the_button_of_printer);
            tv_the_button_of_printer.setTypeface(fontface);
            ((ViewPager) collection).addView(view, 0);
            break;
        }
        // The returned view is the object the pager later hands back to destroyItem and
        // isViewFromObject.
        return view;
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity comparison is enough, because the key object and the page view are the same
        // instance.
        return view == ((View) object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no adapter state is kept when the pager saves its own state.
        return null;
    }
}
