/*
 * Opens the Launcher against ArticleStandIn's server and clicks the Circle icon. After waiting
 * with settle, it saves the feed, then clicks the first article's content and saves the detail.
 * settle must follow each click, because the answers arrive off the main thread.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.eldaNia.R;
import com.eldaNia.Setting;
import com.eldaNia.launcher.Launcher;
import com.eldaNia.mobilecircle.ArticlesTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.ArticleStandIn;

/** The start of the articles: the circle feed from its desktop icon, then an article's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticlesStart {

    /** Runs the main looper for a second, while the stand-in answers and the images come. */
    private static void settle() throws InterruptedException {
        // Sleeping between idles lets work finishing on other threads post its results; 100 rounds
        // of 10 ms give about a second.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void articles() throws Exception {
        Setting.serverUrl = ArticleStandIn.start() + "/";
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ArticlesTestBase.click(launcher.getWindow().getDecorView(), "Circle");
        settle();
        Screens.save(launcher, "articles-feed");
        ListView list = launcher.findViewById(R.id.lv_articles);
        // getView with a null convertView builds a fresh row for position 0. Clicking its
        // tv_content uses the listener the adapter set, which opens the detail.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content).performClick();
        settle();
        Screens.save(launcher, "articles-detail");
    }
}
