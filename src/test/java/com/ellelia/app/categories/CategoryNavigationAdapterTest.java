/*
 * Checks that CategoryNavigationAdapter binds a category's name into the row's category_name text
 * and binds an empty text for a null item. The row returned for the first position is reused as
 * convertView for the second.
 */
package com.ellelia.app.categories;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellelia.categories.Category;
import com.media.saturn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryNavigationAdapterTest {

    @Test
    public void rowsShowCategoryNamesAndNothingForAMissingCategory() {
        CategoryNavigationAdapter adapter = new CategoryNavigationAdapter(RuntimeEnvironment.getApplication());
        adapter.add(new Category("tv", "TV & Audio"));
        // A null item is accepted, and its row must show an empty name rather than keep the
        // previous category's text.
        adapter.add(null);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, parent);
        assertEquals("TV & Audio", ((TextView) row.findViewById(R.id.category_name)).getText().toString());
        // The recycled row is rebound to the next item.
        assertEquals("", ((TextView) adapter.getView(1, row, parent).findViewById(R.id.category_name)).getText().toString());
    }
}
