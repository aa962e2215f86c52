/*
 * Turns an existing RelativeLayout found in the hosting Activity into a single button-like view
 * that takes its place on screen. The constructor moves the old layout's children into this view,
 * makes them non-interactive, and inserts this view at the old layout's position and id. The
 * setters change a child's text or image by id. onMeasure makes the height a third of the width
 * and scales the icon and label from the width, so both R.id.icon_button_search and
 * R.id.text_button_search must be among the moved children.
 */
package bridevo.com.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

public class RelativeLayoutButtonSearch
        extends RelativeLayout {

    public RelativeLayoutButtonSearch(Context context, int id){
        super(context);

        // Nothing is done unless the context is an Activity and the id resolves to a
        // RelativeLayout; otherwise this view stays empty and outside the hierarchy.
        if(context instanceof Activity) {
            View v = ((Activity) context).findViewById(id);
            if(v instanceof RelativeLayout){
                RelativeLayout layout = (RelativeLayout)v;

                //set layout parameters
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                // The same params object is reused, so the replacement gets the old layout's size
                // and rules in its parent.
                setLayoutParams(params);

                //move all children to vg and make them non-interactive(they're overlaid by vg button)
                Button bt = new Button(context);
                // Index 0 is taken on every pass because removal shifts the rest down, so children
                // A, B, C end up added as A, B, C. A view must leave its old parent before
                // addView, which otherwise throws IllegalStateException.
                while(layout.getChildCount() > 0){
                    View vchild = layout.getChildAt(0);
                    layout.removeViewAt(0);
                    addView(vchild);

                    //set text color for TextView
                    if(vchild instanceof TextView)
                        ((TextView)vchild).setTextColor(bt.getTextColors());

                    //set children non-interactive
                    vchild.setClickable(false);
                    vchild.setFocusable(false);
                    vchild.setFocusableInTouchMode(false);
                }

                //clear all children from layout
                layout.removeAllViews();

                //set vg interactive
                setClickable(true);
                setFocusable(true);
                // The view is focusable for keys but not on touch, so a tap fires the click at
                // once instead of only taking focus first.
                setFocusableInTouchMode(false);

                //replace layout by vg in parent view hierarchy
                ViewGroup vp = (ViewGroup)layout.getParent();
                // The index is read before removal so that this view lands in the same slot among
                // its siblings.
                int index = vp.indexOfChild(layout);
                vp.removeView(layout);
                vp.addView(this, index);

                //set vg Id to layout Id
                setId(id);
            }
        }
    }

    /**
     * The child is looked up inside this view by id, and the call is ignored if it is missing or
     * not a TextView; the typeface is loaded from the asset Global.fontName on every call.
     */
    public void setText(int id, CharSequence text){
        View v = findViewById(id);
        if(v != null && v instanceof TextView){
            Typeface fontface = Typeface.createFromAsset(((TextView) v).getContext().getAssets(), Global.fontName);
            ((TextView) v).setTypeface(fontface);
            ((TextView) v).setText(text);
        }
    }

    /**
     * Ignored silently when no ImageView has this id.
     */
    public void setImageDrawable(int id, Drawable drawable){
        View v = findViewById(id);
        if(v != null && v instanceof ImageView)
            ((ImageView)v).setImageDrawable(drawable);
    }

    public void setImageResource(int id, int image_resource_id){
        View v = findViewById(id);
        if(v != null && v instanceof ImageView)
            ((ImageView)v).setImageResource(image_resource_id);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // The incoming height spec is ignored; a width of 300 px gives a height of 100.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width / 3;

        // Integer division happens before the 1.5 factor: 300 gives 30 * 1.5 = 45, and 305 also
        // gives 45.
        int height_icon = (int)((width / 10) * 1.5);
        ImageView imageViewIcon = (ImageView)findViewById(R.id.icon_button_search);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageViewIcon.getLayoutParams();
        layoutParams.height = height_icon;
        imageViewIcon.setLayoutParams(layoutParams);

        int text_size = (int)((width / 10) * 1.5);
        TextView text_on_button = (TextView)findViewById(R.id.text_button_search);
        // This fixed colour replaces the default button text colour that the constructor set on
        // this label.
        text_on_button.setTextColor(Color.parseColor("#0086ec"));
        text_on_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);

        //apply calculated dimensions
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }
}
