/*
 * Lists the circle's articles that carry a video url as rows of their content text. A tap opens
 * the video url of the article at that position as a web page. The article list is requested once,
 * when the window is built.
 */
package com.eldaNia.mobilecircle;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eldaNia.Setting;
import com.eldaNia.control.BaseControl;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.entity.ArticleEntity;
import com.eldaNia.newmobiletool.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

/** 娱乐中心: the circle's videos; a tap plays one. */
public class VideoListControl extends BaseControl {
    /**
     * Parallel to the adapter's titles: entry i is the article for row i.
     */
    final List<ArticleEntity> videos = new ArrayList<>();

    public VideoListControl(Context context, String userName, AbsoluteLayout.LayoutParams params) {
        super(context);
        setBackEnabled(true);
        setBackgroundColor(Color.WHITE);
        final ListView list = new ListView(context);
        addView(list, Setting.createLayoutParams(0, 0, -1, -1));
        list.setOnItemClickListener((parent, view, position, id) ->
                DrawableUtils.openWebPage(context, videos.get(position).getmVideoUrl(), ""));
        updateLayout(params);
        FriendsService.loadArticles(context, userName, new FriendsService.Listener() {
            @Override
            public void onSuccess(Object result) {
                List<String> titles = new ArrayList<>();
                for (Object o : (List<?>) result) {
                    ArticleEntity a = (ArticleEntity) o;
                    // Articles without a video url are left out of both lists, which keeps their
                    // positions aligned.
                    if (a.getmVideoUrl() != null) {
                        videos.add(a);
                        titles.add(a.getmContent());
                    }
                }
                // The adapter is set only on success, so after a failure the list stays empty.
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
}
