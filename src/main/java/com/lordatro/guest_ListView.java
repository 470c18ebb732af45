/*
 * Array adapter that shows each RowItem's title, rendered from HTML, and its id in the guestitem
 * layout.
 */
package com.lordatro;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class guest_ListView extends ArrayAdapter<RowItem> {

	Context context;

	public guest_ListView(Context context, int resourceId,
			List<RowItem> items) {
		super(context, resourceId, items);
		this.context = context;
	}

	/* private view holder class */
	private class ViewHolder {
		protected TextView namecat;
		protected TextView catid;

	}

	boolean[] checkBoxState;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		RowItem rowItem = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflation and lookups run only for a new view. A recycled view brings back its
		// ViewHolder through the tag, so only the texts are reset.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.guestitem, null);
			holder = new ViewHolder();
			holder.namecat = (TextView) convertView.findViewById(R.id.cat_name);
			holder.catid = (TextView) convertView.findViewById(R.id.catid);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// Html.fromHtml turns markup in the title into styled text instead of showing the tags.
		holder.namecat.setText(Html.fromHtml(rowItem.getTitle(), null, null));
		holder.catid.setText(rowItem.getId());
		return convertView;
	}
}
