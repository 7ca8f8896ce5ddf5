/*
 * Builds a fixed list of membership privilege entries in its constructor and shows each one as an
 * icon, a title and a content line. A sex value of 1 selects the female icons and strings, and any
 * other value selects the male set. Entries are added in a fixed order. When
 * MarketChannel.isSupported() returns true, one entry is left out: the sixth for sex 1 and the
 * seventh for others, giving eight entries instead of nine. convert only copies the three stored
 * fields into the row views.
 */
package com.belbenia.belbenia.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.MemberPrice;

import java.util.ArrayList;
import java.util.List;

import app.util2.MarketChannel;

public class PowerAdapter extends BaseQuickAdapter<MemberPrice.PrivilegeBean, BaseViewHolder> {

    /**
     * Kept from the constructor, where it resolves the title and content strings; convert does not
     * use it.
     */
    public Context context;

    public PowerAdapter(Context context, int sex) {
        super(R.layout.item_power);
        this.context = context;
        List<MemberPrice.PrivilegeBean> data = new ArrayList<>();
        // All nine beans are created up front, even the one that may not be added to the list.
        MemberPrice.PrivilegeBean free_chat, follow, up_to_top, hidden, unlimited_thanks, highlighted, gift, recharge_discount, no_ads;
        free_chat = new MemberPrice.PrivilegeBean();
        follow = new MemberPrice.PrivilegeBean();
        up_to_top = new MemberPrice.PrivilegeBean();
        hidden = new MemberPrice.PrivilegeBean();
        unlimited_thanks = new MemberPrice.PrivilegeBean();
        highlighted = new MemberPrice.PrivilegeBean();
        gift = new MemberPrice.PrivilegeBean();
        recharge_discount = new MemberPrice.PrivilegeBean();
        no_ads = new MemberPrice.PrivilegeBean();

        // Both branches set the same nine beans in the same order; they differ only in resources
        // and in which entry depends on the market channel.
        if (sex == 1) {
            free_chat.setRes(R.mipmap.icon_female_power1);
            free_chat.setTitle(context.getString(R.string.power_txt1));
            free_chat.setContent(context.getString(R.string.power_content1));
            data.add(free_chat);
            follow.setRes(R.mipmap.icon_female_power2);
            follow.setTitle(context.getString(R.string.power_txt2));
            follow.setContent(context.getString(R.string.power_content2));
            data.add(follow);
            up_to_top.setRes(R.mipmap.icon_female_power3);
            up_to_top.setTitle(context.getString(R.string.power_txt3));
            up_to_top.setContent(context.getString(R.string.power_content3));
            data.add(up_to_top);
            hidden.setRes(R.mipmap.icon_female_power4);
            hidden.setTitle(context.getString(R.string.power_txt4));
            hidden.setContent(context.getString(R.string.power_content4));
            data.add(hidden);
            unlimited_thanks.setRes(R.mipmap.icon_female_power5);
            unlimited_thanks.setTitle(context.getString(R.string.power_txt5));
            unlimited_thanks.setContent(context.getString(R.string.power_content5));
            data.add(unlimited_thanks);

            // In the sex 1 list, the highlighted entry is the one that depends on the channel.
            if (!MarketChannel.isSupported()) {
                highlighted.setRes(R.mipmap.icon_female_power6);
                highlighted.setTitle(context.getString(R.string.power_txt6));
                highlighted.setContent(context.getString(R.string.power_content6));
                data.add(highlighted);
            }

            gift.setRes(R.mipmap.icon_female_power7);
            gift.setTitle(context.getString(R.string.power_txt7));
            gift.setContent(context.getString(R.string.power_content7));
            data.add(gift);
            recharge_discount.setRes(R.mipmap.icon_female_power8);
            recharge_discount.setTitle(context.getString(R.string.power_txt8));
            recharge_discount.setContent(context.getString(R.string.power_content8));
            data.add(recharge_discount);
            no_ads.setRes(R.mipmap.icon_female_power9);
            no_ads.setTitle(context.getString(R.string.power_txt9));
            no_ads.setContent(context.getString(R.string.power_content9));
            data.add(no_ads);
        } else {
            free_chat.setRes(R.mipmap.icon_power1);
            free_chat.setTitle(context.getString(R.string.man_power_txt1));
            free_chat.setContent(context.getString(R.string.man_power_content1));
            data.add(free_chat);
            follow.setRes(R.mipmap.icon_power2);
            follow.setTitle(context.getString(R.string.man_power_txt2));
            // The male follow entry reuses power_content2, the same content string as the female
            // list.
            follow.setContent(context.getString(R.string.power_content2));
            data.add(follow);
            up_to_top.setRes(R.mipmap.icon_power3);
            up_to_top.setTitle(context.getString(R.string.man_power_txt3));
            up_to_top.setContent(context.getString(R.string.man_power_content3));
            data.add(up_to_top);
            hidden.setRes(R.mipmap.icon_power4);
            hidden.setTitle(context.getString(R.string.man_power_txt4));
            hidden.setContent(context.getString(R.string.man_power_content4));
            data.add(hidden);
            unlimited_thanks.setRes(R.mipmap.icon_power5);
            unlimited_thanks.setTitle(context.getString(R.string.man_power_txt5));
            unlimited_thanks.setContent(context.getString(R.string.man_power_content5));
            data.add(unlimited_thanks);
            // In the male list, highlighted is always added and gift depends on the channel
            // instead.
            highlighted.setRes(R.mipmap.icon_power6);
            highlighted.setTitle(context.getString(R.string.man_power_txt6));
            highlighted.setContent(context.getString(R.string.man_power_content6));
            data.add(highlighted);
            // Example: with isSupported() true, the male list keeps 8 entries and skips the gift
            // entry.
            if (!MarketChannel.isSupported()) {
                gift.setRes(R.mipmap.icon_power7);
                gift.setTitle(context.getString(R.string.man_power_txt7));
                gift.setContent(context.getString(R.string.man_power_content7));
                data.add(gift);
            }

            recharge_discount.setRes(R.mipmap.icon_power8);
            recharge_discount.setTitle(context.getString(R.string.man_power_txt8));
            recharge_discount.setContent(context.getString(R.string.man_power_content8));
            data.add(recharge_discount);
            no_ads.setRes(R.mipmap.icon_power9);
            no_ads.setTitle(context.getString(R.string.man_power_txt9));
            no_ads.setContent(context.getString(R.string.man_power_content9));
            data.add(no_ads);
        }

        // Replaces the adapter's data with the built list, so constructing the adapter is enough
        // to show the entries.
        setNewData(data);
    }

    /**
     * Each row reads only the drawable id, title and content set in the constructor.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, MemberPrice.PrivilegeBean bean) {
        helper.setImageResource(R.id.iv_icon, bean.getRes());
        helper.setText(R.id.tv_title, bean.getTitle());
        helper.setText(R.id.tv_content, bean.getContent());

    }

}
