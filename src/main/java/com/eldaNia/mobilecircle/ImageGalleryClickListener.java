/*
 * Opens the image viewer over an article's picture list, starting at the picture that was tapped.
 */
package com.eldaNia.mobilecircle;

import android.view.View;
import android.widget.ImageView;

import com.eldaNia.launcher.Launcher;

import java.util.List;

class ImageGalleryClickListener implements View.OnClickListener {
        final ArticleDetailActivity.ArticleAdapter adapter;
        final List images;
        final ImageView imageView;

        ImageGalleryClickListener(ArticleDetailActivity.ArticleAdapter adapter, List images, ImageView imageView) {
            this.adapter = adapter;
            this.images = images;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            // Image view IDs are read as one-based positions, so a view with ID 3 opens the list
            // at index 2.
            Launcher.getInstance(adapter.detail.context).showImages(images, imageView.getId() - 1);
        }
    }
