/*
 * Generated-style view binding for the category list row holder: it fills the holder's two view
 * fields from the row view and clears them again on unbind.
 */
package com.ellelia.app.categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.media.saturn.R;

/**
 * Binds the holder's views by id; Utils.findRequiredViewAsType receives a field description used to
 * report a missing or wrong-typed view.
 */
public class CategoryNavigationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryNavigationAdapter.ViewHolder target;

  public CategoryNavigationAdapter$ViewHolder_ViewBinding(CategoryNavigationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.categoryImage = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'categoryImage'", ImageView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryNavigationAdapter.ViewHolder target = this.target;
    // unbind works only once. The first call nulls target, so a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the view fields, so the binding drops its hold on the
    // holder even though the holder object itself survives.
    this.target = null;

    target.categoryImage = null;
    target.categoryName = null;
  }

}
