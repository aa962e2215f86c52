/*
 * Builds a button-like view for sending images the same way as the search button: it adopts a
 * RelativeLayout from the Activity by id, moves its children in, makes them passive, and takes the
 * old layout's place and id. Its onMeasure gives a flatter shape, with the height set to twice a
 * tenth of the width. It sizes children with the same R.id.icon_button_search and
 * R.id.text_button_search ids, so both must exist in the adopted layout.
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

public class RelativeLayoutButtonSendImage
        extends RelativeLayout {

    public RelativeLayoutButtonSendImage(Context context, int id){
        super(context);

        // If the context is not an Activity, or the id does not resolve to a RelativeLayout, the
        // view stays empty and detached.
        if(context instanceof Activity) {
            View v = ((Activity) context).findViewById(id);
            if(v instanceof RelativeLayout){
                RelativeLayout layout = (RelativeLayout)v;

                //set layout parameters
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                setLayoutParams(params);

                //move all children to vg and make them non-interactive(they're overlaid by vg button)
                Button bt = new Button(context);
                // The loop always takes the first child, so the original order is kept while the
                // source layout drains.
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
                // Keys can focus the view, but touch does not, so one tap clicks it.
                setFocusableInTouchMode(false);

                //replace layout by vg in parent view hierarchy
                ViewGroup vp = (ViewGroup)layout.getParent();
                int index = vp.indexOfChild(layout);
                vp.removeView(layout);
                // This view is added with the params set earlier, at the index the old layout
                // held.
                vp.addView(this, index);

                //set vg Id to layout Id
                setId(id);
            }
        }
    }

    /**
     * Children that are missing or not TextViews are skipped; the font asset is reloaded on each
     * call.
     */
    public void setText(int id, CharSequence text){
        View v = findViewById(id);
        if(v != null && v instanceof TextView){
            Typeface fontface = Typeface.createFromAsset(((TextView) v).getContext().getAssets(), Global.fontName);
            ((TextView) v).setTypeface(fontface);
            ((TextView) v).setText(text);
        }
    }

    public void setImageDrawable(int id, Drawable drawable){
        View v = findViewById(id);
        if(v != null && v instanceof ImageView)
            ((ImageView)v).setImageDrawable(drawable);
    }

    /**
     * Nothing happens when no ImageView carries this id.
     */
    public void setImageResource(int id, int image_resource_id){
        View v = findViewById(id);
        if(v != null && v instanceof ImageView)
            ((ImageView)v).setImageResource(image_resource_id);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is a tenth of the width times 2; for 300 px that is 30 * 2 = 60.
        int height = (int)((width / 10) * 2.0);

        // For 300 px the icon is 45 px tall; truncation makes 305 px give the same 45.
        int height_icon = (int)((width / 10) * 1.5);
        ImageView imageViewIcon = (ImageView)findViewById(R.id.icon_button_search);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageViewIcon.getLayoutParams();
        layoutParams.height = height_icon;
        imageViewIcon.setLayoutParams(layoutParams);

        // For 300 px the text is 30 px; no colour is set here, so the button colour from the
        // constructor stays.
        int text_size = (int)((width / 10) * 1.0);
        TextView text_on_button = (TextView)findViewById(R.id.text_button_search);
        text_on_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);

        //apply calculated dimensions
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }
}
