/*
 * Turns an existing RelativeLayout in an activity into one clickable button that is wider than it
 * is tall. The constructor adopts the layout's children, gives their text button colours, keeps
 * clicks and focus on the container, and takes the layout's place and id in its parent. The
 * setters change adopted children by id. onMeasure derives the height as half the width less a 10
 * dp margin, then scales the icon and the text from that height.
 */
package bridevo.com.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bridevo.com.Global;
import bridevo.com.R;

public class RelativeLayoutButtonLandscape extends RelativeLayout {
        public RelativeLayoutButtonLandscape(Context context, int id) {
                super(context);
                // Take over the children and the place of the layout with this id in the activity
                if(context instanceof Activity){
                        View v = ((Activity)context).findViewById(id);
                        if(v instanceof RelativeLayout){
                                RelativeLayout layout = (RelativeLayout)v;
                                ViewGroup.LayoutParams params = layout.getLayoutParams();
                                setLayoutParams(params);
                                // A throwaway button whose only use is to lend its default text
                                // colour states to the adopted text.
                                Button bt = new Button(context);
                                while(layout.getChildCount()>0){
                                        View vchild = layout.getChildAt(0);
                                        // Removing a child first frees it from its old parent so
                                        // it can be re-added; taking index 0 each time keeps the
                                        // children in their original order.
                                        layout.removeViewAt(0);
                                        RelativeLayoutButtonLandscape.this.addView(vchild);
                                        if( vchild instanceof TextView){
                                                ((TextView)vchild).setTextColor(bt.getTextColors());
                                        }
                                        // Children no longer claim clicks or focus, so the whole
                                        // area acts as one button.
                                        vchild.setClickable(false);
                                        vchild.setFocusable(false);
                                        vchild.setFocusableInTouchMode(false);
                                }
                                layout.removeAllViews();
                                this.setClickable(true);
                                this.setFocusable(true);
                                this.setFocusableInTouchMode(false);
                                ViewGroup vp = (ViewGroup) layout.getParent();
                                int index = vp.indexOfChild(layout);
                                vp.removeView(layout);
                                // Same slot in the parent and the copied layout params keep the
                                // button where the original layout was.
                                vp.addView(this,index);
                                // The id moves over to the button only after the original layout
                                // has been removed from the parent.
                                this.setId(id);
                        }
                }
        }

        public void setText(int id, java.lang.CharSequence s) {
                View v = this.findViewById(id);
                if (v!=null && v instanceof TextView) {
                        // The font is loaded from assets on every call; an id that is absent or
                        // not a TextView is skipped silently.
                        Typeface fontface = Typeface.createFromAsset(((TextView) v).getContext().getAssets(), Global.fontName);
                        ((TextView) v).setTypeface(fontface);
                        ((TextView) v).setText(s);
                }
        }

	public void setImageDrawable(int id, Drawable img) {
		View v = this.findViewById(id);
		if (v!=null && v instanceof ImageView)
                        ((ImageView)v).setImageDrawable(img);
	}
        public void setImageResource(int id, int image_resource_id) {
                View v = this.findViewById(id);
                if (v!=null && v instanceof ImageView)
                        ((ImageView)v).setImageResource(image_resource_id);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // 10 dp converted to pixels for the screen density and truncated to an int; at
                // density 2.0 this is 20.
                int width_margin_pixel = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.getResources().getDisplayMetrics());
                // A width of 620 at density 2.0 gives (620 - 20) / 2 = 300 pixels of height.
                int height = (width - width_margin_pixel)/2;

                // With a height of 300: 300/10 = 30, times 5, gives a 150-pixel icon.
                int height_icon = height/10*5;

                // Assumes an adopted child with this id exists; it is dereferenced right away.
                ImageView imageViewIcon = (ImageView) findViewById(R.id.test_button_image);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageViewIcon.getLayoutParams();
                layoutParams.height = height_icon;
                imageViewIcon.setLayoutParams(layoutParams);

                // With a height of 300: 30 * 1.25 = 37.5, truncated to 37 pixels.
                int text_size = (int) (height/10*1.25);

                TextView text_on_button = (TextView) findViewById(R.id.test_button_text2);

                text_on_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
                
                // The width is kept and the height is set to the derived value, whatever height
                // the parent offered.
                super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
}
