/*
 * Turns an existing RelativeLayout in an activity into a single clickable, square button. The
 * constructor moves that layout's children into a new instance, gives text children button text
 * colours, stops the children handling clicks and focus, and puts itself into the parent at the
 * same index under the same id. The setters then reach the adopted children by id, and onMeasure
 * scales the icon height and the text size from the width it is given. It must be built after the
 * activity's content view is set, so the id can be found.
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

public class RelativeLayoutButton extends RelativeLayout{
        public RelativeLayoutButton(Context context, int id) {
                super(context);
                // Take over the children and the place of the layout with this id in the activity
                if(context instanceof Activity){
                        View v = ((Activity)context).findViewById(id);
                        if(v instanceof RelativeLayout){
                                RelativeLayout layout = (RelativeLayout)v;
                                ViewGroup.LayoutParams params = layout.getLayoutParams();
                                setLayoutParams(params);
                                // Created only to borrow a default button's colour state list, so
                                // adopted text changes colour with the button's pressed and
                                // focused states.
                                Button bt = new Button(context);
                                while(layout.getChildCount()>0){
                                        View vchild = layout.getChildAt(0);
                                        // Each child is detached before it is re-added, since a
                                        // view that already has a parent cannot be added
                                        // elsewhere; always taking index 0 keeps the original
                                        // order.
                                        layout.removeViewAt(0);
                                        RelativeLayoutButton.this.addView(vchild);
                                        if( vchild instanceof TextView){
                                                ((TextView)vchild).setTextColor(bt.getTextColors());
                                        }
                                        // The children stop taking touches and focus, so a tap
                                        // anywhere on them reaches this container as one button.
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
                                // Inserting at the old index keeps sibling order, and the layout
                                // params copied earlier keep the old size and placement rules.
                                vp.addView(this,index);
                                // The id is set once the old layout is gone, so later lookups of
                                // this id in the activity find the button.
                                this.setId(id);
                        }
                }
        }

        public void setText(int id, java.lang.CharSequence s) {
                View v = this.findViewById(id);
                if (v!=null && v instanceof TextView) {
                        // A typeface is created from assets on each call; ids that are missing or
                        // not a TextView are ignored.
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
                // Integer division runs first: a width of 305 gives 305/10 = 30, so the icon
                // becomes 150 pixels high.
                int height_icon = width/10*5;

                // Expects an adopted child with this id; the lookup result is used without a null
                // check.
                ImageView imageViewIcon = (ImageView) findViewById(R.id.test_button_image);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageViewIcon.getLayoutParams();
                layoutParams.height = height_icon;
                imageViewIcon.setLayoutParams(layoutParams);


                // For width 300 this is (int)(30 * 1.25) = 37 pixels, with the fraction cut off.
                int text_size = (int) (width/10*1.25);

                TextView text_on_button = (TextView) findViewById(R.id.test_button_text2);

                text_on_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
                
                // The incoming height spec is ignored and both sides are set to the width, which
                // makes the button square.
                super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
        }
}
