/*
 * Draws a row of page dots for a ViewPager and passes page-change events on to one optional
 * listener. setViewPager makes this view the pager's page-change listener and copies the pager's
 * current item into currentPage. After that, onPageSelected and setCurrentItem keep currentPage up
 * to date and invalidate, and onDraw uses it to pick the filled paint. Every paint setter also
 * invalidates, so a colour or width change shows on the next draw. setViewPager must be called
 * before setCurrentItem, because setCurrentItem dereferences viewPager.
 */
package bridevo.com.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one circle for each page of its ViewPager, centred in a row; the current page's circle is
 * filled, the others are outlined.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paintFill.setStyle(Paint.Style.FILL);
		paintStroke.setStyle(Paint.Style.STROKE);
	}

	public void setFillColor(int color) {
		paintFill.setColor(color);
		invalidate();
	}

	public void setStrokeColor(int color) {
		paintStroke.setColor(color);
		invalidate();
	}

	public void setStrokeWidth(float width) {
		paintStroke.setStrokeWidth(width);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This replaces any listener the pager already had, so other code that needs page events
		// must register through setOnPageChangeListener on this indicator instead.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The event is only forwarded; scrolling between pages does not move the filled dot until
		// onPageSelected.
		if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) listener.onPageScrollStateChanged(state);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a pager with an adapter is attached.
		if (viewPager == null || viewPager.getAdapter() == null) return;
		int count = viewPager.getAdapter().getCount();
		// The radius is a quarter of the content height, and the step between centres is three
		// radii, so each gap between circles is one radius; with a height of 40 and padding of 4
		// top and bottom, the radius is 8 and the step is 24.
		float radius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 4f;
		float step = radius * 3;
		// The first centre is placed so that the centres are symmetric about the middle: a width
		// of 200 with 3 pages gives (200 - 48) / 2 = 76, so the centres fall at 76, 100 and 124.
		float x = (getWidth() - step * (count - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++, x += step) {
			canvas.drawCircle(x, y, radius, i == currentPage ? paintFill : paintStroke);
		}
	}
}
