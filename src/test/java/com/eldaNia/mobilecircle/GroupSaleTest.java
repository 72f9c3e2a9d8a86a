package com.eldaNia.mobilecircle;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;

import com.eldaNia.R;

import org.junit.Test;

import standin.CircleStandIn;

public class GroupSaleTest extends CircleTestBase {

    @Test
    public void pagesOfTwentyWithTheCountHighlighted() {
        for (int i = 1; i <= 25; i++) {
            CircleStandIn.addGroupSale("Sale " + i, i * 10, i);
        }
        GroupSaleListWindow window = openIcon(R.string.group_sale);
        waitFor(() -> window.adapter.getCount() == 20 && window.hasMore && !window.swipeLayout.isRefreshing());
        Spanned tips = (Spanned) window.tv_tips.getText();
        ForegroundColorSpan red = tips.getSpans(0, tips.length(), ForegroundColorSpan.class)[0];
        String total = tips.subSequence(tips.getSpanStart(red), tips.getSpanEnd(red)).toString();
        assertEquals("Group sales open now: " + total, tips.toString());

        // Scrolling to the end loads the next page, up to the last.
        ListView list = (ListView) window.swipeLayout.getChildAt(0);
        while (window.hasMore) {
            int count = window.adapter.getCount();
            list.setSelection(count - 1);
            waitFor(() -> window.adapter.getCount() > count);
        }
        assertEquals(Integer.parseInt(total), window.adapter.getCount());
        assertEquals((window.adapter.getCount() + 19) / 20, window.page);
    }
}
