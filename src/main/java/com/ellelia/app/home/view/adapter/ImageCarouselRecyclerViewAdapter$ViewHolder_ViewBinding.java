/*
 * Assigns the carousel view holder's ivImage field the iv_content view found inside the given
 * source view, and unbind sets that field back to null.
 */
package com.ellelia.app.home.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.media.saturn.R;

public class ImageCarouselRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ImageCarouselRecyclerViewAdapter.ViewHolder target;

    public ImageCarouselRecyclerViewAdapter$ViewHolder_ViewBinding(ImageCarouselRecyclerViewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImageCarouselRecyclerViewAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // once only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
    }
}
