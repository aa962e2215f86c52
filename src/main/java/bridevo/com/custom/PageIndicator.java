/*
 * Contract for a widget that tracks a ViewPager's pages: it binds to a pager, jumps to items, and
 * relays page-change events to a listener.
 */
package bridevo.com.custom;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);
    public void setViewPager(ViewPager view, int initialPosition);
    public void setCurrentItem(int item);
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    public void notifyDataSetChanged();
}
