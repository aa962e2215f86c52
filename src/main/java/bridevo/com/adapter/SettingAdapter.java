/*
 * Binds a list of setting entries to list rows, each row showing the entry's icon and its name in
 * the app font. Each row's child views are looked up once, when the row is first inflated, and
 * cached in a ViewHolder kept as the row's tag, so recycled rows only get new content.
 */
package bridevo.com.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import bridevo.com.Global;
import bridevo.com.R;
import bridevo.com.model.ItemSettingModel;

public class SettingAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference as passed in; it must not be null, since getCount and getItem read it
	 * directly.
	 */
	private List<ItemSettingModel> listSetting;
	
	public SettingAdapter(Context context, List<ItemSettingModel> listItem) {
		this.mContext = context;
		this.listSetting = listItem;
	}

	@Override
	public int getCount() {
		return listSetting.size();
	}

	@Override
	public Object getItem(int position) {
		return listSetting.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names the same entry only while the list order
		// stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
                // The typeface is loaded from assets on every call, recycled rows included.
                Typeface font_type = Typeface.createFromAsset(mContext.getAssets(), Global.fontName);

		ViewHolder holder = null;
		ItemSettingModel item = listSetting.get(position);
		// A null convertView means no row is available for reuse, so one is inflated and its child
		// views are cached in a new holder.
		if (convertView == null){
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
		            .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			
			convertView = inflater.inflate(R.layout.list_item_setting, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.iconLogoAndBarcode);
			holder.title = (TextView) convertView.findViewById(R.id.titleLogoAndBarcode);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The null checks let the row layout leave out either view without failing.
		if (holder.icon != null){
			holder.icon.setImageResource(item.getIcon());
		}
		
		if (holder.title != null ){
			holder.title.setText(item.getName());
                        holder.title.setTypeface(font_type);
		}
		return convertView;
	}

	class ViewHolder{
		public ImageView icon;
		public TextView title;
	}

}
