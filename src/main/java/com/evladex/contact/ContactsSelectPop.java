/*
 * A popup that lists phone entries, showing a name and number on each row. The caller supplies
 * both the list and the item-click listener, and the listener is attached directly to the popup's
 * list view. The adapter shows the same list reference it is given.
 */
package com.evladex.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evladex.R;
import com.pelnelor.visual.popup.BasePopupView;

import java.util.ArrayList;

public class ContactsSelectPop extends BasePopupView {

    private ArrayList<PhoneBean> phones;

    public ContactsSelectPop(Context context, AdapterView.OnItemClickListener itemsOnClick, ArrayList<PhoneBean> bean) {
        super(context);
        // init runs first with the layout and animation style; initView then looks up the list
        // inside contentView.
        init(R.layout.pop_contact_layout, R.style.anim_menu_alpha);
        // phones must be set before initView, because the adapter is built from it there.
        phones = bean;
        initView(itemsOnClick);

    }

    @Override
    public void showAtLocation(View parent, int gravity) {
        super.showAtLocation(parent, gravity);
    }

    private void initView(AdapterView.OnItemClickListener itemsOnClick) {

        ListView lv_contact = contentView.findViewById(R.id.lv_contact);

        ContactAdapter adapter = new ContactAdapter(context, phones);
        lv_contact.setAdapter(adapter);
        // The caller's listener receives the clicked row position, which matches the index in the
        // list that was passed in.
        lv_contact.setOnItemClickListener(itemsOnClick);

    }

    class ContactAdapter extends BaseAdapter {

        private Context mContext;//上下文
        private ArrayList<PhoneBean> phones;

        public ContactAdapter(Context context, ArrayList<PhoneBean> phoneLists) {
            phones = phoneLists;
            mContext = context;
        }

        @Override
        public int getCount() {
            // A null list shows as an empty list rather than failing.
            return phones == null ? 0 : phones.size();
        }

        @Override
        public PhoneBean getItem(int i) {
            // Positions at or past the end give null, and getView then leaves the row's text
            // unchanged.
            return i >= getCount() ? null : phones.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            // A row view is inflated only when none is recycled; its text views are cached in a
            // ViewHolder stored in the tag, so reused rows skip the lookups.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.contacts_listview_item, null);
                viewHolder = new ViewHolder();
                viewHolder.item_name = view.findViewById(R.id.item_name);
                viewHolder.item_phone = view.findViewById(R.id.item_phone);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            PhoneBean phone = getItem(i);
            if (phone != null) {
                viewHolder.item_name.setText(phone.getName());
                viewHolder.item_phone.setText(phone.getPhone());
            }
            return view;
        }

        class ViewHolder {
            TextView item_name;
            TextView item_phone;
        }
    }
}
