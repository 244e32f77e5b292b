/*
 * Shows carousel items as images in a recycler list. The adapter hands its URL provider to every
 * view holder it creates. On bind, each holder asks that provider for the item's URL and has
 * Picasso load it into its image view. A loading colour shows while the image loads and an error
 * colour shows if the load fails.
 */
package com.ellelia.app.home.view.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.media.saturn.R;
import com.ellelia.app.util.url.ImageUrlProvider;
import com.ellelia.home.modules.ImageCarouselItem;

public class ImageCarouselRecyclerViewAdapter extends BaseRecyclerViewAdapter<ImageCarouselItem> {

    private final ImageUrlProvider urlProvider;

    public ImageCarouselRecyclerViewAdapter(ImageUrlProvider urlProvider) {
        super(R.layout.item_image_carousel);
        this.urlProvider = urlProvider;
    }

    /**
     * Total horizontal space one item takes, counting its margin on both sides; for example an
     * item width of 100px and a margin of 8px give 100 + 16 = 116px.
     */
    public int getItemWidth(Resources resources) {
        int itemWidth = resources.getDimensionPixelSize(R.dimen.new_home_image_carousel_item_width);
        int itemMargin = resources.getDimensionPixelSize(R.dimen.new_home_image_carousel_item_margin) * 2;
        return itemWidth + itemMargin;
    }

    @Override
    protected BaseRecyclerViewAdapter.BaseViewHolder<ImageCarouselItem> createViewHolder(View view) {
        return new ViewHolder(view, urlProvider);
    }


    static class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder<ImageCarouselItem> {

        private final ImageUrlProvider urlProvider;
        @BindView(R.id.iv_content) ImageView ivImage;

        ViewHolder(View itemView, ImageUrlProvider urlProvider) {
            super(itemView);
            this.urlProvider = urlProvider;
            // ivImage stays null until this bind call, so the holder must be fully constructed
            // before bind or loadImage runs.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(ImageCarouselItem item) {
            loadImage(item);
        }

        public void loadImage(ImageCarouselItem item) {
          // Picasso.get() returns the shared instance; the view shows the placeholder colour until
          // the URL loads, or the error colour if it fails.
          Picasso.get()
                    .load(urlProvider.getImageUrl(item))
                    .placeholder(R.color.image_placeholder_loading_color)
                    .error(R.color.image_placeholder_error_color)
                    .into(ivImage);
        }
    }

}
