/*
 * Fills GroupSaleListWindow from a page of group-sale data. The parsed list is stored on the owner
 * and handed to its adapter, and the tips text is shown with its digits emphasised. The paging
 * state, page and hasMore, lives on the owner and is advanced here.
 */
package com.eldaNia.mobilecircle;

import android.text.Html;

import com.eldaNia.mobilecircle.entity.GroupSaleList;
import com.eldaNia.newmobiletool.DrawableUtils;
import com.mobilewindowlib.mobiletool.NetworkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GroupSaleListCallback implements NetworkUtils.RequestCallback<String> {
    final GroupSaleListWindow owner;

    GroupSaleListCallback(GroupSaleListWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String message) {

    }

    @Override
    public void onSuccess(String result, String message) {
        owner.saleList = DrawableUtils.parseJson(GroupSaleList.class, result);
        if (owner.saleList != null && owner.saleList.getGroupInfoList() != null) {
            // The second argument tells the adapter whether this answer is the first page.
            owner.adapter.setData(owner.saleList.getGroupInfoList(), owner.page == 0);
            // A page of 20 or more entries means another may exist; e.g. 20 rows give hasMore true
            // and 12 give false.
            owner.hasMore = owner.saleList.getGroupInfoList().size() >= 20;
            // page advances only after a list is parsed, so a failed parse leaves the same page to
            // be requested again.
            owner.page++;
            String tips = owner.saleList.getTips();
            // Highlight the digits contained in the tips text
            Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(tips);
            if (m.find()) {
                String sub = m.replaceAll("");
                tips = tips.replace(sub, "<font color= '#f6344c'><big><b>" + sub + "</b></big></font>");
            }
            // Html.fromHtml turns the font tags into styled text.
            owner.tv_tips.setText(Html.fromHtml(tips));
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum networkFialEnum, String message, String object) {

    }

    @Override
    public void onCancel(String message) {
        // Stops the swipe-refresh spinner when the request is cancelled.
        owner.swipeLayout.setRefreshing(false);
    }
}
