package bridevo.com.adapter;

public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);
    /**
     * Page count an indicator uses alongside getIconResId; valid indices run from 0 to getCount()
     * - 1.
     */
    int getCount();
}
