/*
 * Tests NewsDetailActivity, opened by its artid extra, against articles, comments, likes and users
 * seeded on the server. open() builds the screen and waits for the description text. comments()
 * reads the comment list through NewsTabTest.list. dialog() finds the input or share dialog after
 * idling the main looper, and send() uses it to type into the comment box and press send.
 * Login-gated actions are tried logged out, expecting LoginActivity, then again after logIn().
 * Their effects are checked both on screen and in server.store tables.
 */
package com.elmevan.wjw.prophetesports.news;

import static com.elmevan.wjw.prophetesports.news.NewsTabTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmevan.wjw.prophetesports.AppTestBase;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.ImageDetailActivity;
import com.elmevan.wjw.prophetesports.activity.my.MyHomePageActivity;
import com.elmevan.wjw.prophetesports.activity.news.ColumnActivity;
import com.elmevan.wjw.prophetesports.activity.news.NewsDetailActivity;
import com.elmevan.wjw.prophetesports.activity.user.LoginActivity;
import com.elmevan.wjw.prophetesports.fragment.news.InputDialogFragment;
import com.elmevan.wjw.prophetesports.fragment.popup.ShareDialogFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Reading an article: its page, author, recommendations, comments, replies, likes and sharing. */
public class NewsDetailTest extends AppTestBase {

    /**
     * The controller is returned, not the activity, so a test can pause, stop or destroy the
     * screen. A non-empty description is the sign that the article has loaded.
     */
    static ActivityController<NewsDetailActivity> open(String artid) {
        ActivityController<NewsDetailActivity> controller = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("artid", artid)).setup();
        TextView title = controller.get().findViewById(R.id.description);
        waitFor(() -> title.getText().length() > 0);
        return controller;
    }

    static RecyclerView comments(NewsDetailActivity detail, int rows) {
        return list(detail.getWindow().getDecorView(), R.id.recyclerview_comment, rows);
    }

    /**
     * The fragment is looked up by the empty tag. Idling first lets a pending show or dismiss
     * commit. A null result, which cast passes through, means no dialog is present. A fragment of
     * another class makes cast throw.
     */
    static <T extends DialogFragment> T dialog(NewsDetailActivity detail, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(detail.getSupportFragmentManager().findFragmentByTag(""));
    }

    /** Writes the text in the open comment box and sends it. */
    static void send(NewsDetailActivity detail, String text) {
        // The comment box must already be open; otherwise dialog() returns null and getView()
        // throws.
        View box = dialog(detail, InputDialogFragment.class).getView();
        ((TextView) box.findViewById(R.id.et_content)).setText(text);
        box.findViewById(R.id.send).performClick();
    }

    @Test
    public void readAnArticleWithItsAuthorRecommendationsAndComments() throws Exception {
        // Article 301 has two top-level comments, the second with one reply and two pictures. The
        // like and picture tests reuse it.
        NewsDetailActivity detail = open("301").get();
        assertEquals("RNG击败EDG拿下春季赛首胜", text(detail.getWindow().getDecorView(), R.id.description));
        assertEquals("峡谷小李", text(detail.getWindow().getDecorView(), R.id.name));
        assertEquals("来源：官方新闻", text(detail.getWindow().getDecorView(), R.id.from));
        // The count reads 3 although only two comments are listed at the top level: 2 comments
        // plus the 1 reply nested under the second.
        assertEquals("3", text(detail.getWindow().getDecorView(), R.id.comment));
        list(detail.getWindow().getDecorView(), R.id.recyclerview, 3);
        RecyclerView comments = comments(detail, 2);
        assertEquals("期待下一场", text(comments.getChildAt(0), R.id.message));
        assertEquals("LV.3", text(comments.getChildAt(1), R.id.tv_type));
        assertEquals("同意，小龙团打得漂亮", text(list(comments.getChildAt(1), R.id.recyclerview, 1).getChildAt(0), R.id.message));

        // The article body is a WebView pointed at the articleshow URL. The test also fetches that
        // URL directly to check that it serves UTF-8 HTML containing the headline.
        String page = Constant.BASE_URL + "/api/Index/articleshow?artid=301";
        assertEquals(page, shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        HttpURLConnection http = (HttpURLConnection) new URL(page).openConnection();
        assertEquals("text/html; charset=utf-8", http.getContentType());
        try (InputStream in = http.getInputStream()) {
            assertEquals(true, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("RNG击败EDG拿下春季赛首胜"));
        }
    }

    @Test
    public void changeShowsAnotherBatchOfRecommendations() {
        NewsDetailActivity detail = open("304").get();
        RecyclerView recommended = list(detail.getWindow().getDecorView(), R.id.recyclerview, 3);
        String first = text(recommended.getChildAt(0), R.id.tv_title);
        click(detail.findViewById(R.id.change));
        // Only a change of the first title is required; the exact new batch is not checked.
        waitFor(() -> !text(recommended.getChildAt(0), R.id.tv_title).equals(first));
    }

    @Test
    public void favouriteAndUnfavouriteAnArticleOnceLoggedIn() {
        NewsDetailActivity detail = open("305").get();
        click(detail.findViewById(R.id.collect));
        // Logged out, the favourite button only starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        logIn("13800000003");
        click(detail.findViewById(R.id.collect));
        waitForToast("收藏成功");
        // Each tap flips the favourite: the article_favourites row for 305 exists after the first
        // tap and is gone after the second.
        assertNotNull(server.store.find("article_favourites", "article_id", "305"));
        click(detail.findViewById(R.id.collect));
        waitForToast("已取消收藏");
        assertNull(server.store.find("article_favourites", "article_id", "305"));
    }

    @Test
    public void commentOnAnArticle() {
        logIn("13800000001");
        NewsDetailActivity detail = open("306").get();
        // Article 306 starts with no comments, so the empty view shows before anything is sent.
        waitFor(() -> detail.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.message));
        // Text of only spaces is refused with a toast and leaves the box open. That is why the
        // next send() can still find the dialog.
        send(detail, "  ");
        waitForToast("请输入评论内容");
        send(detail, "分析到位");
        RecyclerView comments = comments(detail, 1);
        assertEquals("分析到位", text(comments.getChildAt(0), R.id.message));
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.comment));
        // A successful send closes the box, so no dialog is found, and the count has gone from 0
        // to 1.
        assertNull(dialog(detail, InputDialogFragment.class));
    }

    @Test
    public void replyToAComment() {
        logIn("13800000002");
        NewsDetailActivity detail = open("315").get();
        // Tapping a comment row opens the box in reply mode, with a header naming that comment's
        // author.
        click(comments(detail, 1).getChildAt(0));
        assertEquals("回复 电竞老王", text(dialog(detail, InputDialogFragment.class).getView(), R.id.tv_reply));
        send(detail, "同感");
        // The reply raises the article's count from 1 to 2. It appears as the single nested reply,
        // under the name of user 2, who is logged in.
        waitFor(() -> "2".equals(text(detail.getWindow().getDecorView(), R.id.comment)));
        RecyclerView replies = list(comments(detail, 1).getChildAt(0), R.id.recyclerview, 1);
        assertEquals("峡谷小李", text(replies.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void likeACommentAndAReplyFromTheScreenInFront() {
        logIn("13800000002");
        // Another detail screen left open underneath must not send the reply like again.
        open("316").pause().stop();
        NewsDetailActivity detail = open("301").get();
        View comment = comments(detail, 2).getChildAt(1);
        // The second comment starts at 2 likes and must reach 3 after one tap. Its reply is then
        // liked and must show 1.
        assertEquals("2", text(comment, R.id.tv_likes));
        click(comment.findViewById(R.id.tv_likes));
        waitFor(() -> "3".equals(text(comments(detail, 2).getChildAt(1), R.id.tv_likes)));
        click(list(comments(detail, 2).getChildAt(1), R.id.recyclerview, 1).getChildAt(0).findViewById(R.id.tv_likes));
        waitFor(() -> "1".equals(text(list(comments(detail, 2).getChildAt(1), R.id.recyclerview, 1).getChildAt(0), R.id.tv_likes)));
        // Rebound twice, the replies still have one divider.
        assertEquals(1, list(comments(detail, 2).getChildAt(1), R.id.recyclerview, 1).getItemDecorationCount());
        // Exactly one like row for comment 502 may be stored, so the stopped 316 screen did not
        // repeat the like.
        assertEquals(1, server.store.table("article_comment_likes").stream()
                .filter(like -> "502".equals(((JSONObject) like).getString("comment_id"))).count());
    }

    @Test
    public void anArticleAndAColumnLeftBeforeTheAnswerLeaveTheGoneScreensAlone() {
        // Both screens are set up and torn down inside beforeTheAnswer, so their requests are
        // still open when the activities are destroyed.
        beforeTheAnswer(() -> {
            Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("artid", "301")).setup().pause().stop().destroy();
            Robolectric.buildActivity(ColumnActivity.class, new Intent().putExtra("zlid", "201")).setup().pause().stop().destroy();
        });
    }

    @Test
    public void openACommentersPageAndTheCommentPictures() {
        NewsDetailActivity detail = open("301").get();
        View comment = comments(detail, 2).getChildAt(1);
        // The avatar area of the second comment starts its author's home page with user_id 2.
        // Built from that intent, the page must load the name and offer the follow action.
        click(comment.findViewById(R.id.ll_image));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyHomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("user_id"));
        MyHomePageActivity home = Robolectric.buildActivity(MyHomePageActivity.class, next).setup().get();
        waitFor(() -> "峡谷小李".equals(text(home.getWindow().getDecorView(), R.id.tv_name)));
        assertEquals("关注", text(home.getWindow().getDecorView(), R.id.tv_attention));

        // Tapping the second of two pictures opens the viewer on index 1, shown as 2/2.
        click(list(comment, R.id.picturelist, 2).getChildAt(1));
        next = shadowOf(detail).getNextStartedActivity();
        ImageDetailActivity images = Robolectric.buildActivity(ImageDetailActivity.class, next).setup().get();
        assertEquals(1, ((ViewPager) images.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("2/2", text(images.getWindow().getDecorView(), R.id.tv_index));
    }

    @Test
    public void shareOffersTargetsAndSaysWhenSharingFails() {
        NewsDetailActivity detail = open("307").get();
        // right_img opens the share dialog. Picking a target here ends in the failure toast, and
        // the dialog is gone afterwards.
        click(detail.findViewById(R.id.right_img));
        click(dialog(detail, ShareDialogFragment.class).getView().findViewById(R.id.ll_wechat));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(detail, ShareDialogFragment.class));
    }
}
