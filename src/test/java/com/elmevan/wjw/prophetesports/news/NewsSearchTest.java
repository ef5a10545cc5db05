/*
 * Drives NewsSearchActivity, opened for category type "1", the way a user would: text goes into
 * the keywords box and the IME search action fires. Results and history are then read from the
 * pager's pages, where page 0 holds articles and page 1 holds columns. Each page keeps its own
 * history list. Every test starts from openTheSearch, which waits until the pager has made its
 * pages, because page() dereferences the fragment it finds and would throw before then.
 */
package com.elmevan.wjw.prophetesports.news;

import static com.elmevan.wjw.prophetesports.news.NewsTabTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.elmevan.wjw.prophetesports.AppTestBase;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.news.NewsSearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Searching a category's articles and columns, with each tab's keyword history. */
public class NewsSearchTest extends AppTestBase {

    /**
     * Kept so a test can walk the activity through pause, stop and destroy after setup.
     */
    ActivityController<NewsSearchActivity> controller;
    NewsSearchActivity search;
    EditText keywords;

    @Before
    public void openTheSearch() {
        controller = Robolectric.buildActivity(NewsSearchActivity.class, new Intent().putExtra("type", "1")).setup();
        search = controller.get();
        keywords = search.findViewById(R.id.keywords);
        // The fragment count is checked first, so page(2) is called only once three fragments
        // exist. It must also return a view, because the helpers below call findViewById on it.
        waitFor(() -> search.getSupportFragmentManager().getFragments().size() == 3 && page(2) != null);
    }

    View page(int tab) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each page
        // it creates. This throws NullPointerException if that position has not been made yet.
        return search.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
    }

    void find(String keyword) {
        keywords.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH runs the box's editor-action listener as the
        // keyboard's search key would. The text is set first so the listener reads the new
        // keyword.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    List<String> history(int tab) {
        // The history widget is a ListView despite its id. It is read through its adapter, so the
        // result holds every saved keyword, not only the rows laid out.
        ListView list = page(tab).findViewById(R.id.recyclerview_history);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add((String) list.getAdapter().getItem(i));
        }
        return out;
    }

    @Test
    public void searchArticlesAndColumnsKeepingEachTabsHistory() {
        find("RNG");
        RecyclerView articles = list(page(0), R.id.recyclerview, 2);
        assertEquals("RNG击败EDG拿下春季赛首胜", text(articles.getChildAt(0), R.id.tv_title));
        // While results show, the history panel on the searched page is hidden.
        assertEquals(View.GONE, page(0).findViewById(R.id.ll_history_layout).getVisibility());
        // After the same search, the columns page ends up showing its empty view.
        waitFor(() -> page(1).findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        ((ViewPager) search.findViewById(R.id.viewpager)).setCurrentItem(1);
        // This search runs with the pager on page 1, so its keyword is saved to that page's
        // history and not to page 0's.
        find("峡谷");
        RecyclerView columns = list(page(1), R.id.recyclerview, 1);
        assertEquals("峡谷观察室", text(columns.getChildAt(0), R.id.tv_title));
        assertEquals(Arrays.asList("RNG"), history(0));
        assertEquals(Arrays.asList("峡谷"), history(1));
        columns.getChildAt(0).performClick();
        // The started intent carries the column id under "zlid", for example "201" for the first
        // matching column.
        assertEquals("201", shadowOf(search).getNextStartedActivity().getStringExtra("zlid"));
    }

    @Test
    public void anEmptiedBoxShowsTheHistoryWhichCanBeSearchedAgainOrCleared() {
        find("RNG");
        list(page(0), R.id.recyclerview, 2);
        // Emptying the box with no search action is enough to bring back the history panel and
        // hide the results, so the swap follows the text itself.
        keywords.setText("");
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.ll_history_layout).getVisibility());
        assertEquals(View.GONE, page(0).findViewById(R.id.recyclerview).getVisibility());

        ListView history = page(0).findViewById(R.id.recyclerview_history);
        // Clicking history row 0 puts "RNG" back in the box and reruns the search, which again
        // yields two articles.
        history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
        assertEquals("RNG", keywords.getText().toString());
        list(page(0), R.id.recyclerview, 2);

        page(0).findViewById(R.id.btn_clear).performClick();
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
        // Clearing shows the toast asserted above and leaves page 0's history adapter with no
        // items.
        assertEquals(0, history(0).size());
    }

    @Test
    public void anEmptyKeywordFindsEverythingUnsavedAndANarrowerKeywordIsStillSaved() {
        // An empty keyword lists ten rows and saves nothing to history.
        find("");
        list(page(0), R.id.recyclerview, 10);
        assertEquals(0, history(0).size());
        find("RNG击败");
        list(page(0), R.id.recyclerview, 1);
        find("RNG");
        list(page(0), R.id.recyclerview, 2);
        // The most recent keyword comes first. "RNG", searched last, sits above "RNG击败", and
        // keeping one does not drop the other.
        assertEquals(Arrays.asList("RNG", "RNG击败"), history(0));
    }

    @Test
    public void aSearchLeftBeforeTheAnswerLeavesTheGoneViewsAlone() {
        beforeTheAnswer(() -> {
            find("RNG");
            // The activity is destroyed right after the search is sent. The test has no assertion:
            // it fails only if something throws.
            controller.pause().stop().destroy();
        });
    }

    @Test
    public void offlineRefreshAndLoadMoreEnd() {
        online(false);
        SmartRefreshLayout refresh = page(0).findViewById(R.id.refresh_view);
        // Each call is asserted to start while offline. The second autoRefresh returning true
        // shows the earlier refresh and load-more did not stay running after failing.
        assertTrue(refresh.autoRefresh());
        assertTrue(refresh.autoLoadmore());
        assertTrue(refresh.autoRefresh());
    }
}
