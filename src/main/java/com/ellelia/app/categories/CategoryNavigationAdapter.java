/*
 * Array-backed list adapter that shows each Category as a row of the list_item_category_navigation
 * layout. It uses the view-holder pattern: a recycled row carries its bound holder in its tag.
 */
package com.ellelia.app.categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.saturn.R;
import com.ellelia.categories.Category;

public class CategoryNavigationAdapter extends ArrayAdapter<Category> {
    public CategoryNavigationAdapter(Context context) {
        // The resource id is -1 because getView inflates its own layout, so ArrayAdapter's default
        // view creation is never used.
        super(context, -1);
    }

    static class ViewHolder {
        @BindView(R.id.category_image) ImageView categoryImage;
        @BindView(R.id.category_name) TextView categoryName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Category currentItem = getItem(position);

        // Only a new row is inflated and bound. Its holder is stored in the tag, so a recycled
        // convertView skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_category_navigation, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null item gives an empty label rather than a NullPointerException.
        viewHolder.categoryName.setText(currentItem != null ? currentItem.getName() : "");

        return convertView;
    }
}
