package standin;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app server's mobile-circle articles: the feed, an article's detail, praise,
 * reply, delete and report (Setting.serverUrl + "api/..."), over in-memory articles by the
 * DesktopStandIn accounts, and the files they link (images, voice clips, an APK, pages) under /files/.
 */
public final class ArticleStandIn {

    public static final class Reply {
        public String id, user, toUser, content;
    }

    public static final class Post {
        public String id, user, content, voice, linkUrl, linkTitle, linkDetail, latitude, longitude, location, infoId, video;
        public final List<String> images = new ArrayList<>();
        public final Set<String> praisers = new LinkedHashSet<>();
        /** Newest first. */
        public final List<Reply> replies = new ArrayList<>();
        public final List<String> reports = new ArrayList<>();
    }

    /** Newest first. */
    private static final List<Post> posts = new ArrayList<>();
    private static int lastId;

    private ArticleStandIn() {
    }

    /** Installs the routes and, the first time, the articles; returns the base url (no trailing "/"). */
    public static synchronized String start() {
        DesktopStandIn.start();
        StandInServer.route("/api/ArticleList.aspx", ArticleStandIn::list);
        StandInServer.route("/api/ArticleDetail.aspx", ArticleStandIn::list);
        StandInServer.route("/api/OperateArticle.aspx", ArticleStandIn::operate);
        CircleStandIn.start(); // the meme rooms and custom ads the circle fetches as it opens
        StandInServer.files("/files", ArticleStandIn::file);
        if (lastId == 0) {
            reset();
        }
        return StandInServer.url();
    }

    /** Back to the three articles the server starts with. */
    public static synchronized void reset() {
        posts.clear();
        lastId = 0;
        account("lin", "Lin");
        account("mei", "Mei");
        account("zhou", "Zhou");
        String files = StandInServer.url() + "/files/";
        Post p = post("zhou", "Our cat learned to open doors");
        p.video = files + "cat.mp4";
        p.linkUrl = files + "news.html";
        p.linkTitle = "Cat news";
        p.linkDetail = files + "news-about.html";
        p = post("mei", "My new theme and the tool I made it with");
        p.linkUrl = files + "themetool.apk";
        p.linkTitle = "Theme tool";
        p.linkDetail = files + "themetool.html";
        p.infoId = "theme-7";
        p.praisers.add("lin");
        p = post("lin", "Spring in the park");
        p.images.add(files + "park1.png");
        p.images.add(files + "park2.png");
        p.voice = files + "park.wav";
        p.latitude = "39.9042";
        p.longitude = "116.4074";
        p.location = "Beihai Park";
        p.praisers.add("mei");
        reply(p, "mei", "", "Lovely!");
        reply(p, "lin", "mei", "Thanks!");
    }

    private static void account(String userName, String nick) {
        DesktopStandIn.accounts.computeIfAbsent(userName, k -> {
            DesktopStandIn.Account a = new DesktopStandIn.Account();
            a.userName = userName;
            a.nickName = nick;
            return a;
        });
    }

    private static Post post(String user, String content) {
        Post p = new Post();
        p.id = String.valueOf(++lastId);
        p.user = user;
        p.content = content;
        posts.add(0, p);
        return p;
    }

    private static Reply reply(Post p, String user, String toUser, String content) {
        Reply r = new Reply();
        r.id = String.valueOf(++lastId);
        r.user = user;
        r.toUser = toUser;
        r.content = content;
        p.replies.add(0, r);
        return r;
    }

    /** The feed, or with articleId that one article; IsPraised is the asking user's. */
    private static synchronized String list(StandInServer.Call call) {
        call.type = "text/xml; charset=utf-8";
        String id = call.param("articleId");
        StringBuilder s = new StringBuilder("<Result><success>1</success>");
        for (Post p : posts) {
            if (id == null || id.equals(p.id)) {
                article(s, p, call.param("userName"));
            }
        }
        return s.append("</Result>").toString();
    }

    /** opType 1 toggles the user's praise (answers 1 praised, 0 not), 2 replies (answers the new id), 3 deletes one's own article, 4 reports. */
    private static synchronized String operate(StandInServer.Call call) {
        String user = call.param("userName");
        Post p = find(call.param("articleId"));
        if (p == null || user == null || !DesktopStandIn.accounts.containsKey(user)) {
            call.status = 403;
            return "0";
        }
        switch (call.param("opType")) {
            case "1":
                return p.praisers.remove(user) ? "0" : p.praisers.add(user) ? "1" : "0";
            case "2":
                return reply(p, user, call.param("extra"), call.param("content")).id;
            case "3":
                return user.equals(p.user) && posts.remove(p) ? "1" : "0";
            case "4":
                p.reports.add(user);
                return "1";
            default:
                call.status = 400;
                return "0";
        }
    }

    public static Post find(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static void article(StringBuilder s, Post p, String user) {
        s.append("<Article>");
        tag(s, "ID", p.id);
        tag(s, "UserName", p.user);
        tag(s, "NickName", nick(p.user));
        tag(s, "Content", p.content);
        tag(s, "IsPraised", p.praisers.contains(user) ? "1" : "0");
        tag(s, "PraisedCount", String.valueOf(p.praisers.size()));
        for (String praiser : p.praisers) {
            s.append("<Praised>");
            tag(s, "UserName", praiser);
            tag(s, "NickName", nick(praiser));
            s.append("</Praised>");
        }
        for (Reply r : p.replies) {
            s.append("<Reply>");
            tag(s, "ID", r.id);
            tag(s, "UserName", r.user);
            tag(s, "NickName", nick(r.user));
            tag(s, "ToUserName", r.toUser);
            tag(s, "ToUserNick", nick(r.toUser));
            tag(s, "Content", r.content);
            s.append("</Reply>");
        }
        for (String image : p.images) {
            tag(s, "Image", image);
        }
        tag(s, "Voice", p.voice);
        if (p.linkUrl != null) {
            s.append("<Link>");
            tag(s, "Url", p.linkUrl);
            tag(s, "Title", p.linkTitle);
            tag(s, "Detail", p.linkDetail);
            s.append("</Link>");
        }
        tag(s, "Latitude", p.latitude);
        tag(s, "Longitude", p.longitude);
        tag(s, "Location", p.location);
        tag(s, "InfoID", p.infoId);
        tag(s, "Video", p.video);
        s.append("</Article>");
    }

    private static String nick(String user) {
        DesktopStandIn.Account a = DesktopStandIn.accounts.get(user);
        return a == null || a.nickName == null ? "" : a.nickName;
    }

    private static void tag(StringBuilder s, String name, String value) {
        if (value != null) {
            s.append('<').append(name).append('>')
                    .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                    .append("</").append(name).append('>');
        }
    }

    /** A png is a solid square, a wav a second of silence; any other name a page that names it. */
    private static byte[] file(String name) {
        try {
            if (name.endsWith(".png")) {
                BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                Graphics g = image.getGraphics();
                g.setColor(new Color(name.hashCode() & 0xffffff));
                g.fillRect(0, 0, 96, 96);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                return out.toByteArray();
            }
            if (name.endsWith(".wav")) {
                ByteBuffer wav = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
                wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 8000).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                        .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                        .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(8000);
                while (wav.hasRemaining()) {
                    wav.put((byte) 128);
                }
                return wav.array();
            }
        } catch (Exception e) {
            return null;
        }
        return ("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
