/*
 * Drives the article rows of both the circle's feed and a single article's window. It owns the
 * shared items list, the ArticleAdapter that renders that list, and the state a reply or a menu
 * needs between taps. The adapter binds each row's controls to listener objects, which call back
 * here for the reply box, praise list, menus and voice animation. Server calls go through
 * FriendsService; a successful delete changes items and then notifies the adapter. The window
 * variant, built by open(), reloads its one article and, as it closes, pushes the result into
 * every open ArticleLoader.
 */
package com.eldaNia.mobilecircle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.control.BaseControl;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.eldaNia.mobilecircle.entity.Article2ReplyEntity;
import com.eldaNia.mobilecircle.entity.Article2praisedEntity;
import com.eldaNia.mobilecircle.entity.ArticleEntity;
import com.eldaNia.mobilecircle.entity.WebsiteInfo;
import com.eldaNia.mobilecircle.tool.CircleTool;
import com.eldaNia.mobilecircle.view.MyTextViewEx;
import com.eldaNia.newmobiletool.DrawableUtils;
import com.mobilewindowlib.control.EventPool;
import com.mobilewindowlib.control.FileDownloader;
import com.mobilewindowlib.jcvideoplayer.JCVideoPlayer;
import com.mobilewindowlib.mobiletool.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/**
 * 文章详情: not an Activity but the object behind the article rows, of the feed or of one article's
 * window. Its context is the Launcher. It answers the rows' listeners: reply, praise list, menus,
 * voice animation.
 */
public class ArticleDetailActivity {
    final Context context;
    /**
     * The constructor casts context to Activity, so anything else passed in throws
     * ClassCastException at construction.
     */
    final Activity activity;
    /**
     * Set at construction and again by ArticleLoader.refresh before each load, and sent with
     * article requests. A guest sends "".
     */
    String currentUserName;
    /**
     * This is also the ArrayAdapter's backing list, so every change here must be followed by
     * articleAdapter.notifyDataSetChanged(). In an article's window it holds the one article at
     * index 0.
     */
    final List<ArticleEntity> items;
    /** In the feed a row opens its article; in an article's window it does not. */
    final boolean feed;
    final ArticleAdapter articleAdapter;
    /** The article being replied to, and the user a reply answers ("" for the article itself). */
    ArticleEntity article;
    String toUserName = "";
    String toUserNick = "";
    /**
     * True only between startVoiceAnimation and the next stopVoiceAnimation.
     */
    boolean voicePlaying;
    int playingIndex = -1;
    boolean playing;
    /**
     * PopupMenu anchors to this view, so setMenuAnchor must run before showOthersArticleMenu or
     * showOwnArticleMenu.
     */
    View menuAnchor;
    /**
     * The icon currently animating, kept so the next start or stop can put back its still
     * drawable; at most one icon animates at a time.
     */
    ImageView animatedIcon;
    /** An article's own window (not the feed's). */
    BaseControl window;

    public ArticleDetailActivity(Context context, List<ArticleEntity> items, boolean feed) {
        this.context = context;
        this.activity = (Activity) context;
        this.items = items;
        this.feed = feed;
        // The adapter is built after items is assigned because its constructor hands items to
        // ArrayAdapter as the backing list.
        articleAdapter = new ArticleAdapter();
        currentUserName = userName(context);
    }

    /** The signed-in user's name, "" for a guest. */
    static String userName(Context context) {
        return Setting.isLoggedIn() ? Setting.getUserInfo(context).UserName : "";
    }

    /**
     * 详情窗口: the one article, read again from the server with all its replies. As it closes, the open
     * feeds show the article as it leaves it, or drop it when it was deleted here.
     */
    public BaseControl open() {
        // The id is captured now, so onClose can still reach the feeds' copy after items[0] has
        // been replaced by the fetch or the list has been cleared by a delete.
        final String id = items.get(0).getmID();
        window = new BaseControl(context) {
            @Override
            public void onClose() {
                // Every ArticleLoader among the launcher's windows is updated, not only the one
                // that opened this window. An empty items list, which only the delete path leaves,
                // passes null so replace drops the article.
                ViewGroup windows = Launcher.getInstance(context).windowLayout;
                for (int i = 0; i < windows.getChildCount(); i++) {
                    if (windows.getChildAt(i) instanceof ArticleLoader) {
                        ((ArticleLoader) windows.getChildAt(i)).replace(id, items.isEmpty() ? null : items.get(0));
                    }
                }
            }
        };
        window.setBackEnabled(true);
        window.setBackgroundColor(Color.WHITE);
        ListView list = new ListView(context);
        list.setAdapter(articleAdapter);
        window.addView(list, Setting.createLayoutParams(0, 0, -1, -1));
        FriendsService.getArticleDetail(context, currentUserName, items.get(0).getmID(), new FriendsService.Listener() {
            @Override
            public void onSuccess(Object result) {
                List<?> fresh = (List<?>) result;
                // If the article was deleted while the request was in flight, items is empty and
                // the fresh copy is discarded. On failure the article passed in stays shown.
                if (!fresh.isEmpty() && !items.isEmpty()) {
                    items.set(0, (ArticleEntity) fresh.get(0));
                    articleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
        return window;
    }

    /** Shows the image at url, fetched once into the cache. */
    public static void showImage(final ImageView view, String url) {
        // The cache name is the url's hashCode in unsigned hex, so a hash of -1 gives
        // "img_ffffffff". Two urls with equal hashes share one file.
        final File file = new File(view.getContext().getCacheDir(), "img_" + Integer.toHexString(url.hashCode()));
        // Reads the whole file into memory and decodes it. A read failure clears the image, so a
        // recycled ImageView does not keep another article's bitmap.
        EventPool.OperateHandler decode = new EventPool().new OperateHandler() {
            @Override
            public void onOperate(EventPool.OperateEvent event) {
                try {
                    byte[] bytes = Files.readAllBytes(file.toPath());
                    view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                } catch (IOException e) {
                    view.setImageBitmap(null);
                }
            }
        };
        if (file.exists()) {
            // A cached file is decoded at once; the null event is never read by onOperate.
            // Otherwise a FileDownloader targeting the cache path is started with decode.
            decode.onOperate(null);
        } else {
            new FileDownloader(view.getContext(), url, "", file.getPath()).start(decode);
        }
    }

    void setMenuAnchor(View anchor) {
        menuAnchor = anchor;
    }

    void showOthersArticleMenu(ArticleEntity a) {
        // opType 4 reports and 3 deletes; operate treats 3 as delete and every other type as
        // report.
        showMenu(a, R.string.article_report, 4);
    }

    void showOwnArticleMenu(ArticleEntity a) {
        showMenu(a, R.string.article_delete, 3);
    }

    private void showMenu(final ArticleEntity a, int label, final int opType) {
        PopupMenu menu = new PopupMenu(context, menuAnchor);
        menu.getMenu().add(label);
        // The menu's single item runs the operation at once, with no confirmation step.
        menu.setOnMenuItemClickListener(item -> {
            operate(a, opType);
            return true;
        });
        menu.show();
    }

    /** 文章操作: report another's article, delete one's own; a guest is asked to log in. */
    void showArticleActions(Activity activity, final ArticleEntity a) {
        if (!Setting.isLoggedIn()) {
            CircleTool.showLogin(activity);
            return;
        }
        // Ownership compares the signed-in user name with the article's author, and picks delete
        // (3) or report (4) for the one dialog item.
        final boolean own = Setting.getUserInfo(activity).UserName.equals(a.getmUserName());
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{activity.getString(own ? R.string.article_delete : R.string.article_report)},
                        (dialog, which) -> operate(a, own ? 3 : 4))
                .show();
    }

    private void operate(final ArticleEntity a, final int opType) {
        FriendsService.operateArticle(context, Setting.getUserInfo(context).UserName, a.getmID(), opType, "", "",
                new FriendsService.Listener() {
                    @Override
                    public void onSuccess(Object result) {
                        // Only the string "1" counts as success. Any other result, and any
                        // failure, is dropped without a message.
                        if (!"1".equals(result)) {
                            return;
                        }
                        if (opType == 3) {
                            // The order matters here. In an article's window, items is cleared
                            // before close(), and that is what makes onClose pass null so the
                            // feeds drop the article too.
                            items.remove(a);
                            articleAdapter.notifyDataSetChanged();
                            if (!feed) {
                                items.clear();
                                window.close();
                            }
                        } else {
                            ToastUtils.show(R.string.article_reported);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /** Opens the reply box under article a; a guest is asked to log in. */
    void showReplyInput(ArticleEntity a, MyTextViewEx input, String toUserName, String toUserNick) {
        if (!Setting.isLoggedIn()) {
            CircleTool.showLogin(context);
            return;
        }
        // The target is stored on this shared object, not on the row, so sendReply answers
        // whichever box was opened last. An empty toUserNick means a reply to the article itself
        // and gets the plain hint.
        article = a;
        this.toUserName = toUserName;
        this.toUserNick = toUserNick;
        input.setHint(toUserNick.isEmpty() ? context.getString(R.string.article_reply)
                : context.getString(R.string.article_reply_to, toUserNick));
        // The listeners are replaced on every open so they hold the current box.
        input.setOnEditorActionListener(new SendEditorActionListener(this, input));
        input.setOnFocusChangeListener(new SoftInputFocusListener(this));
        input.setVisibility(View.VISIBLE);
        input.requestFocus();
    }

    void sendReply(MyTextViewEx input) {
        // Blank or whitespace-only input sends nothing. Operation 2 is a reply carrying the
        // content and toUserName, and it relies on showReplyInput having set article first.
        String content = input.getText().toString().trim();
        if (!content.isEmpty()) {
            FriendsService.operateArticle(context, Setting.getUserInfo(context).UserName, article.getmID(), 2, content,
                    toUserName, new ReplyListener(this, content, input));
        }
    }

    void bindPraisedList(View praisedView, ArticleEntity a) {
        StringBuilder names = new StringBuilder();
        // Joins the display names with ", "; for example, nick "nickA" plus a user "userB" with no
        // nick gives "nickA, userB". The count shown comes from getPraisedCount, not from the
        // list's size.
        for (Article2praisedEntity praised : a.getmPraisedList()) {
            names.append(names.length() == 0 ? "" : ", ")
                    .append(praised.getmUserNick().isEmpty() ? praised.getmUserName() : praised.getmUserNick());
        }
        ((TextView) praisedView).setText(context.getString(R.string.article_praised, a.getPraisedCount(), names));
        praisedView.setVisibility(View.VISIBLE);
    }

    void startVoiceAnimation(ImageView icon) {
        // Stopping first resets any other icon. The background must be set before the cast, and
        // the cast needs voice_playing to be an animation drawable.
        stopVoiceAnimation();
        voicePlaying = true;
        icon.setBackgroundResource(R.drawable.voice_playing);
        ((AnimationDrawable) icon.getBackground()).start();
        animatedIcon = icon;
    }

    /** The clip stops (paused or at its end): the next tap plays or resumes it. */
    void stopVoiceAnimation() {
        voicePlaying = false;
        if (animatedIcon != null) {
            animatedIcon.setBackgroundResource(R.drawable.voice);
            animatedIcon = null;
        }
    }

    /** 文章列表: one row an article, each control with its listener. */
    class ArticleAdapter extends ArrayAdapter<ArticleEntity> {
        /**
         * The outer object, reachable by the listener objects that receive this adapter.
         */
        final ArticleDetailActivity detail = ArticleDetailActivity.this;

        ArticleAdapter() {
            // Backed by the outer items list, so outer changes show once notifyDataSetChanged
            // runs.
            super(context, 0, items);
        }

        class ViewHolder {
            final ImageView avatar;
            final TextView author, menu, content, link, linkDetail, location, decor, reply, actions;
            final LinearLayout images, voice, website, replies;
            final FrameLayout video;
            final ImageView praiseIcon;
            final TextView praisedView;
            final MyTextViewEx replyInput;

            ViewHolder(View v) {
                avatar = v.findViewById(R.id.iv_avatar);
                author = v.findViewById(R.id.tv_author);
                menu = v.findViewById(R.id.tv_menu);
                content = v.findViewById(R.id.tv_content);
                images = v.findViewById(R.id.ll_images);
                voice = v.findViewById(R.id.ll_voice);
                video = v.findViewById(R.id.fl_video);
                website = v.findViewById(R.id.ll_link);
                link = v.findViewById(R.id.tv_link);
                linkDetail = v.findViewById(R.id.tv_link_detail);
                location = v.findViewById(R.id.tv_location);
                decor = v.findViewById(R.id.tv_decor);
                praiseIcon = v.findViewById(R.id.iv_praise);
                reply = v.findViewById(R.id.tv_reply);
                actions = v.findViewById(R.id.tv_actions);
                praisedView = v.findViewById(R.id.tv_praised);
                replies = v.findViewById(R.id.ll_replies);
                replyInput = v.findViewById(R.id.et_reply);
            }
        }

        class VoiceViewHolder extends ViewHolder {
            /**
             * Only view type 1 builds this holder, so voice rows always carry the icon.
             */
            final ImageView icon;

            VoiceViewHolder(View v) {
                super(v);
                icon = v.findViewById(R.id.iv_voice);
            }
        }

        void openDetail(String url, String mode) {
            DrawableUtils.openWebPage(context, url, mode);
        }

        /** After a reply: the box closes and the rows show the new reply. */
        void refreshArticle(MyTextViewEx input, ArticleEntity a, boolean hasPraised) {
            // Clears the box and redraws every row; bind then hides every reply box again.
            input.setText("");
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            // Two types keep recycling within kind, so a voice row only ever reuses a view whose
            // holder is a VoiceViewHolder.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 means the article has a voice clip.
            return items.get(position).getmVoice() != null ? 1 : 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder h;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.article_item, parent, false);
                h = getItemViewType(position) == 1 ? new VoiceViewHolder(view) : new ViewHolder(view);
                view.setTag(h);
            } else {
                h = (ViewHolder) view.getTag();
            }
            bind(h, items.get(position), position);
            return view;
        }

        private void bind(ViewHolder h, ArticleEntity a, int position) {
            // Every control is reset on each bind, because rows are recycled; anything left unset
            // here would keep the previous article's state.
            h.author.setText(a.getmNickName().isEmpty() ? a.getmUserName() : a.getmNickName());
            h.avatar.setOnClickListener(new AuthorAvatarClickListener(this, a));
            h.author.setOnClickListener(new AuthorHomepageClickListener(this, a));
            h.menu.setOnClickListener(new ActionMenuClickListener(this, a));

            SpannableStringBuilder text = new SpannableStringBuilder(a.getmContent());
            // Video articles get a clickable recreation-centre phrase after the text. Its tap sets
            // CircleTool.linkClicked and then goes through forMember, so a guest gets the login
            // prompt.
            if (a.getmVideoUrl() != null) {
                final View.OnClickListener recreation = forMember(new RecreationCenterClickListener(this, a.getmVideoUrl()));
                text.append("  ").append(context.getString(R.string.recreation_center), new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        CircleTool.linkClicked = true;
                        recreation.onClick(widget);
                    }
                }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            h.content.setText(text);
            // LinkMovementMethod is what lets the span receive taps.
            h.content.setMovementMethod(LinkMovementMethod.getInstance());
            // Only the feed opens an article from its text. The null clears a listener a recycled
            // row may carry.
            h.content.setOnClickListener(feed ? new ArticleOpenClickListener(this, a) : null);
            h.content.setOnLongClickListener(new CopyContentLongClickListener(this, a));

            h.images.removeAllViews();
            // Tiles are 80 density-scaled pixels square, so a density of 2.0 gives 160 px. They
            // are rebuilt from scratch on every bind.
            int size = (int) (80 * Setting.density);
            for (int i = 0; i < a.getmImageList().size(); i++) {
                ImageView image = new ImageView(context);
                image.setId(i + 1);
                image.setBackgroundColor(Color.LTGRAY);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                showImage(image, a.getmImageList().get(i));
                image.setOnClickListener(new ImageGalleryClickListener(this, a.getmImageList(), image));
                h.images.addView(image, new LinearLayout.LayoutParams(size, size));
            }

            show(h.voice, a.getmVoice() != null);
            if (a.getmVoice() != null) {
                // The voice listener is set only for articles with a clip. For those rows h is a
                // VoiceViewHolder, because the view type matched.
                h.voice.setOnClickListener(forMember(new VoiceClickListener(this, a, a.getmVoice(), h)));
            }

            show(h.video, a.getmVideoUrl() != null);
            // The old player is removed first, so a recycled row never stacks players. The row
            // position goes to the state listener.
            h.video.removeAllViews();
            if (a.getmVideoUrl() != null) {
                JCVideoPlayer player = new JCVideoPlayer(context);
                player.setUp(a.getmVideoUrl(), new VideoPlayerStateListener(this, position));
                h.video.addView(player);
            }

            WebsiteInfo site = a.getmWebsite();
            show(h.website, site != null);
            if (site != null) {
                h.link.setText(site.getTitle());
                // The suffix test ignores case, so both "x.apk" and "x.APK" get
                // ApkLinkClickListener.
                h.link.setOnClickListener(site.getUrl().toLowerCase().endsWith(".apk")
                        ? new ApkLinkClickListener(this, site) : new LinkClickListener(this, site));
                h.linkDetail.setOnClickListener(new WebsiteDetailClickListener(this, site));
                h.website.setOnClickListener(new WebsiteDetailListener(this, site));
            }

            // Shown only for a non-empty location; getLocation must not return null here.
            show(h.location, !a.getLocation().isEmpty());
            h.location.setText(a.getLocation());
            h.location.setOnClickListener(new LocationMapClickListener(this, a));
            show(h.decor, a.getmInfoID() != null);
            h.decor.setOnClickListener(new DecorDetailClickListener(this, a));

            // Only "0" means not yet praised; any other value, null included, shows the pressed
            // icon.
            h.praiseIcon.setImageResource("0".equals(a.getmIsPraised()) ? R.drawable.good_normal : R.drawable.good_pressed);
            h.praiseIcon.setOnClickListener(new PraiseClickListener(this, a, h));
            // Hidden explicitly, because bindPraisedList makes the view visible and a recycled row
            // may still show it.
            if (a.getmPraisedList().isEmpty()) {
                h.praisedView.setVisibility(View.GONE);
            } else {
                bindPraisedList(h.praisedView, a);
            }
            h.reply.setOnClickListener(new ReplyClickListener(this, a, h));
            h.actions.setOnClickListener(new ArticleMenuClickListener(this, a));

            h.replies.removeAllViews();
            // Each reply is one horizontal line: the author in blue, then "reply to" and the
            // target when it has one, then the text. Tapping the text opens the box aimed at that
            // reply's author.
            for (final Article2ReplyEntity r : a.getmReplyList()) {
                LinearLayout line = new LinearLayout(context);
                addText(line, nick(r.getmUserName(), r.getmUserNick()), Color.BLUE)
                        .setOnClickListener(new ReplyAuthorClickListener(this, r));
                if (!r.getToUserName().isEmpty()) {
                    // Formatting with "" leaves just the reply-to phrase, since the target name
                    // follows in its own view.
                    addText(line, " " + context.getString(R.string.article_reply_to, ""), Color.DKGRAY);
                    addText(line, nick(r.getToUserName(), r.getToUserNick()), Color.BLUE)
                            .setOnClickListener(new ReplyTargetClickListener(this, r));
                }
                addText(line, ": " + r.getmContent(), Color.DKGRAY).setOnClickListener(v -> showReplyInput(a, h.replyInput,
                        r.getmUserName(), nick(r.getmUserName(), r.getmUserNick())));
                h.replies.addView(line);
            }
            // Hidden on every bind, so any redraw closes an open box.
            h.replyInput.setVisibility(View.GONE);
        }

        /** A tap for signed-in users; a guest is asked to log in. */
        private View.OnClickListener forMember(View.OnClickListener tap) {
            // Login is checked at tap time, not bind time, so signing in takes effect without a
            // rebind.
            return v -> {
                if (Setting.isLoggedIn()) {
                    tap.onClick(v);
                } else {
                    CircleTool.showLogin(context);
                }
            };
        }

        private String nick(String name, String nick) {
            return nick.isEmpty() ? name : nick;
        }

        private TextView addText(LinearLayout line, String text, int color) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(color);
            line.addView(view);
            return view;
        }

        private void show(View view, boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
