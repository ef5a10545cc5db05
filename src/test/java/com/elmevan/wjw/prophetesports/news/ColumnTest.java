package com.elmevan.wjw.prophetesports.news;

import static com.elmevan.wjw.prophetesports.news.NewsTabTest.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elmevan.wjw.prophetesports.AppTestBase;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.news.ColumnActivity;
import com.elmevan.wjw.prophetesports.activity.news.NewsDetailActivity;
import com.elmevan.wjw.prophetesports.activity.user.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A column: its header, its paged articles, and subscribing to it. */
public class ColumnTest extends AppTestBase {

    ColumnActivity open(String zlid) {
        ColumnActivity column = Robolectric.buildActivity(ColumnActivity.class, new Intent().putExtra("zlid", zlid)).setup().get();
        TextView title = column.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().length() > 0);
        return column;
    }

    @Test
    public void columnDetailShowsItsHeaderAndPagesItsArticles() {
        ColumnActivity column = open("201");
        View screen = column.getWindow().getDecorView();
        assertEquals("峡谷观察室", text(screen, R.id.tv_title));
        assertEquals("2人已订阅", text(screen, R.id.tv_sub_number));
        RecyclerView articles = list(screen, R.id.recyclerview, 10);
        ((SmartRefreshLayout) column.findViewById(R.id.refresh_view)).autoLoadmore();
        list(screen, R.id.recyclerview, 12);
        articles.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent next = shadowOf(column).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("312", next.getStringExtra("artid"));
    }

    @Test
    public void subscribeAndUnsubscribeOnceLoggedIn() {
        ColumnActivity column = open("202");
        View screen = column.getWindow().getDecorView();
        click(column.findViewById(R.id.tv_sub));
        assertEquals(LoginActivity.class.getName(), shadowOf(column).getNextStartedActivity().getComponent().getClassName());

        logIn("13800000001");
        click(column.findViewById(R.id.tv_sub));
        waitForToast("订阅成功");
        assertEquals("1人已订阅", text(screen, R.id.tv_sub_number));
        assertEquals("已订阅", text(screen, R.id.tv_sub));
        click(column.findViewById(R.id.tv_sub));
        waitForToast("已取消订阅");
        assertEquals("0人已订阅", text(screen, R.id.tv_sub_number));
        assertEquals("订阅", text(screen, R.id.tv_sub));
    }
}
