/*
 * Shows a list of image strings as pages in a RecyclerView, choosing for each item between a
 * network download, a local load into a zoomable PhotoView, or a SubsamplingScaleImageView for
 * very tall local images. onCreateViewHolder inflates one item layout, and its Holder keeps the
 * three child views. onBindViewHolder chooses a path by whether the string is an HTTP URL and, for
 * local files, by the image's proportions. Network results arrive through ImageDownloadListener
 * callbacks that write into the holder, so each holder records the URL it is bound to and a
 * load-failure flag. A change to networkLoadEnabled affects only binds made after it.
 */
package com.meta.common.widget.viewholder;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.meta.common.R;
import com.meta.core.imageload.ImageDownloadListener;
import com.meta.core.imageload.ImageLoaderNew;
import com.meta.core.imageload.config.DownloadConfig;
import com.meta.core.imageload.config.LocalLoadConfig;
import com.meta.core.utils.StringUtils;

import io.rong.imkit.picture.widget.longimage.ImageSource;
import io.rong.imkit.picture.widget.longimage.SubsamplingScaleImageView;

import java.lang.ref.SoftReference;
import java.util.List;

public class ImageItemAdapter extends RecyclerView.Adapter<ImageItemAdapter.Holder> {

    private Activity activity;
    /**
     * Held by reference, not copied, so item count and bound strings follow the caller's list.
     */
    private List<String> imageUrls;
    /**
     * Cleared by onViewDetachedFromWindow and read by the network failure callbacks together with
     * the holder's adapter position.
     */
    private boolean attached = true;
    /**
     * When false, HTTP items go through loadUrlDownloaded instead of loadDownload.
     */
    private boolean networkLoadEnabled = true;//是否网络图片加载显示
    private ImageLoaderNew imageLoader;

    public ImageItemAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.imageUrls = list;
        imageLoader = ImageLoaderNew.with(activity);
    }

    /**
     * An image counts as long when its height exceeds three times its width.
     */
    private boolean isLongImage(String filePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read, so no pixel memory is allocated and the size lands in
            // options.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int w = options.outWidth;
            int h = options.outHeight;
            // With 1000×3500 the test is 3500 > 3000, so the image is long; 1000×3000 is not,
            // because the comparison is strict.
            boolean longImage = (h > (w * 3));
            return longImage;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean getNetworkLoadEnabled() {
        return networkLoadEnabled;
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // Shown on every bind; each path below hides it again, either at once for local files or
        // inside a load callback.
        holder.progressBar.setVisibility(View.VISIBLE);
        final String url = imageUrls.get(position);
        // Set before any load starts, so callbacks from an earlier bind of this recycled holder
        // can tell they are stale.
        holder.boundUrl = url;

        if (StringUtils.isHttpUrl(imageUrls.get(position))) {
            holder.longImageView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);
            if (networkLoadEnabled) {
                // The callbacks write to the captured holder only while it is still bound to the
                // same URL; results for a holder since rebound elsewhere are dropped.
                imageLoader.loadDownload(
                        DownloadConfig.create(imageUrls.get(position))
                                .setDownloadListener(new ImageDownloadListener() {
                                    @Override
                                    public void onLoadSuccess(String imgUrl, Drawable drawable) {
                                        // If the holder is bound to A and then rebound to B before
                                        // A finishes, A's result arrives while boundUrl is B and
                                        // is ignored, so B's image is not overwritten.
                                        if (!url.equals(holder.boundUrl)) {
                                            return;
                                        }
                                        holder.loadFailed = false;
                                        holder.photoView.setImageDrawable(drawable);
                                        holder.progressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onLoadFail(String imageUrl, Exception e) {
                                        if (!url.equals(holder.boundUrl)) {
                                            return;
                                        }
                                        holder.loadFailed = true;
                                        // Clears any image left over from an earlier bind of this
                                        // recycled holder.
                                        holder.photoView.setImageDrawable(null);
                                        holder.progressBar.setVisibility(View.GONE);
                                        if (holder.getAdapterPosition() == 0 && attached) {

                                        }

                                    }
                                }));
            } else {
                // The loader gets only a soft reference to the view, while the callbacks below use
                // the holder directly and have no bound-URL check.
                SoftReference<ImageView> view = new SoftReference<>(holder.photoView);
                imageLoader.loadUrlDownloaded(imageUrls.get(position), view, new ImageDownloadListener() {
                    @Override
                    public void onLoadSuccess(String imgUrl, Drawable drawable) {
                        holder.loadFailed = false;
                        holder.photoView.setImageDrawable(drawable);
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFail(String imageUrl, Exception e) {
                        holder.loadFailed = true;
                        holder.photoView.setImageDrawable(null);
                        holder.progressBar.setVisibility(View.GONE);
                        if (holder.getAdapterPosition() == 0 && attached) {

                        }

                    }
                });

            }
        } else {

            // Any non-HTTP string is treated as a file path and measured here on the binding
            // thread.
            boolean isLongImg = isLongImage(imageUrls.get(position));
            if (isLongImg) {
                // Both visibilities are set on each bind because a recycled holder may still show
                // the other view from its last bind.
                holder.longImageView.setVisibility(View.VISIBLE);
                holder.photoView.setVisibility(View.GONE);
                holder.longImageView.setImage(ImageSource.uri(imageUrls.get(position)));
            } else {
                holder.longImageView.setVisibility(View.GONE);
                holder.photoView.setVisibility(View.VISIBLE);
                imageLoader.loadLocalView(LocalLoadConfig.create(imageUrls.get(position)), holder.photoView);

            }
            // Hidden as soon as the local load is started, without waiting for any callback.
            holder.progressBar.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself, while passing the
        // parent still applies the layout's root params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_image_browse, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull Holder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.loadFailed) {

        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull Holder holder) {
        super.onViewDetachedFromWindow(holder);
        attached = false;
    }


    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public void setNetworkLoadEnabled(boolean networkLoadEnabled) {
        this.networkLoadEnabled = networkLoadEnabled;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Set by the load callbacks; a recycled holder keeps the last value until its next load
         * reports.
         */
        boolean loadFailed = false;
        String boundUrl;
        PhotoView photoView;
        ProgressBar progressBar;
        SubsamplingScaleImageView longImageView;

        public Holder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.image);
            progressBar = itemView.findViewById(R.id.progress);
            longImageView = itemView.findViewById(R.id.long_image);
        }
    }
}
