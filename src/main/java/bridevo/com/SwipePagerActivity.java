/*
 * Shows an intro pager with a circle page indicator and one button that leaves the intro. Pressing
 * it stores dontshowswipescreen = 1 in the PREFS_NAME preferences, which Welcome_Screen_Activity
 * reads to skip this screen on later launches. It then opens Select_Model_Activity and finishes.
 */
package bridevo.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import bridevo.com.adapter.SwipeMyPagerAdapter;
import bridevo.com.custom.CirclePageIndicator;

public class SwipePagerActivity extends Activity {
	Button btnGotoApplication;
	Button btnGotoLoginCreen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.swipe_circle_page_indicator);

		SwipeMyPagerAdapter adapter = new SwipeMyPagerAdapter();

		ViewPager myPager =  (ViewPager) findViewById(R.id.viewpager);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);

		CirclePageIndicator cri = (CirclePageIndicator) findViewById(R.id.indicator);
		// Fill and stroke use the same ARGB value, so filled and outlined dots share one color.
		cri.setFillColor(0x880000FF);
		cri.setStrokeColor(0x880000FF);
		cri.setStrokeWidth(1);
		// The indicator is bound only after the pager has its adapter and starting page.
		cri.setViewPager(myPager);

		// Cài font cho button
		Typeface fontface = Typeface.createFromAsset(getAssets(), Global.fontName);
		btnGotoLoginCreen = (Button)findViewById(R.id.btnGotoLoginActivity);
		btnGotoLoginCreen.setTypeface(fontface);
		btnGotoLoginCreen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Mode 0 is MODE_PRIVATE; this is the same preferences file the welcome screen
				// reads the flag from.
				SharedPreferences getpw = getSharedPreferences(Welcome_Screen_Activity.PREFS_NAME, 0);
				SharedPreferences.Editor editor = getpw.edit();
				editor.putInt("dontshowswipescreen", 1);
				// commit writes synchronously, so the flag is saved before the activity finishes.
				editor.commit();
				Intent i = new Intent(SwipePagerActivity.this, Select_Model_Activity.class);
				startActivity(i);
				SwipePagerActivity.this.finish();
			}
		});
    }

}
