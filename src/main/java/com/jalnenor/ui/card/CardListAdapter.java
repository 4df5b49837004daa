/*
 * Backs the card chooser's list. Each row shows one CardListBean's user name and card number, plus
 * the same avatar on every row. Rows are recycled through a ViewHolder2 tag, so findViewById runs
 * only once per inflated row.
 */
package com.jalnenor.ui.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.card.resp.CardListBean;
import com.jalnenor.util.AppUtil;

import java.util.ArrayList;

public class CardListAdapter extends BaseAdapter {

    private Context context;
    private String avatarUrl;
    /**
     * The list is kept by reference, so changes to it show on the next getView or
     * notifyDataSetChanged.
     */
    private ArrayList<CardListBean> cards;
    private LayoutInflater inflater = null;

    public CardListAdapter(Context context, ArrayList<CardListBean> cards, String avatarUrl) {
        super();
        this.cards = cards;
        this.context = context;
        this.avatarUrl = avatarUrl;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {

        return cards.size();
    }

    @Override
    public Object getItem(int position) {

        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        CardListBean card = cards.get(position);
        if (convertView == null) {
            holder = new ViewHolder2();
            // Inflated with attachToRoot false, so the list view adds the row to the parent, not
            // this method.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_card_login_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.cardNumber = (TextView) convertView.findViewById(R.id.user_card_id);
            holder.titleInvisible = (TextView) convertView.findViewById(R.id.title_invisible);
            // The title view's layout visibility is saved before any change, so a recycled row can
            // be set back to it.
            holder.titleDefaultVisibility = holder.titleInvisible.getVisibility();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // A recycled view last used for a later row arrives with the title VISIBLE, and resetting
        // it on row 0 keeps the first row at the layout default. For example, with three cards,
        // rows 1 and 2 show the title and row 0 shows it as inflated.
        if (position != 0) {
            holder.titleInvisible.setVisibility(View.VISIBLE);
        } else {
            holder.titleInvisible.setVisibility(holder.titleDefaultVisibility);
        }

        // The avatar loads only when avatarUrl is non-null and non-empty. Otherwise the icon keeps
        // whatever the layout or a recycled row last set.
        if (avatarUrl != null && !avatarUrl.equals("")) AppUtil.loadImage(avatarUrl, context, holder.icon);
        holder.userName.setText(card.getUSERNAME());
        holder.cardNumber.setText(card.getCARDNO());

        return convertView;
    }


    static class ViewHolder2 {
        ImageView icon;
        TextView userName;
        TextView cardNumber;
        TextView titleInvisible;
        int titleDefaultVisibility;

    }
}
