/*
 * Shows a dropdown list of strings in a PopupWindow anchored under a view. The constructor
 * inflates a layout holding a ListView, attaches the inner adapter that reads the shared items
 * list, and builds the window. Callers fill items with addItems, register a click listener, call
 * show, and later call dismiss. The adapter has no copy of its own and reads items each time it
 * counts or draws a row.
 */
package app.camera.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import app.home.support.DimenValues;
import app.home.support.IdValues;
import app.home.support.LayoutValues;

public class ListPopup {
    public Context context;

    public PopupWindow popupWindow;
    public ListView listView;
    public ArrayList<String> items;

    public ListPopup(Context context) {
        this.context = context;

        // Starts with room for five entries; the list grows as addItems appends more.
        items = new ArrayList<String>(5);

        LayoutInflater inflate = LayoutInflater.from(context);
        View content = inflate.inflate(LayoutValues.popupList, null);
        listView = (ListView) content.findViewById(IdValues.popupListView);
        listView.setAdapter(new ItemAdapter());
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);

        popupWindow = new PopupWindow(content, 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is a dimension resource in pixels and the height wraps the list content.
        popupWindow = new PopupWindow(content,
                context.getResources().getDimensionPixelSize(DimenValues.popupWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background lets the window respond to the outside-touch setting applied in
        // show, so a tap outside can close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View parent) {
        // Anchors the popup below parent, shifted 10 px to the right and down by the popupOffsetY
        // dimension.
        popupWindow.showAsDropDown(parent, 10, context.getResources().getDimensionPixelSize(DimenValues.popupOffsetY));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The focus and outside-touch flags are set after the window is already showing, and
        // update applies them to it.
        popupWindow.update();
    }

    public final class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids follow row position, so an id changes when the items before it change.
            return position;
        }

        public final class ViewHolder {
            public TextView label;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled row already carries its ViewHolder tag, so inflation and view lookup
            // happen only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(LayoutValues.popupListItem, null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
                viewHolder.label = (TextView) convertView.findViewById(IdValues.itemText);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.label.setText(items.get(position));
            return convertView;
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Appends in array order and keeps existing entries, so calling twice with the same array
     * lists each string twice.
     */
    public void addItems(String[] newItems) {
        for (String s : newItems) {
            items.add(s);
        }
    }
}
