/*
 * Stand-in for pagerbottomtabstrip's navigation controller (not served here), with the names this
 * app's callers write: holds the tab items and the selected index, selects on tap or setSelect,
 * and tells the listeners added with 驶(listener).
 */
package me.majiajie.pagerbottomtabstrip;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.a.a_2;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class c {

    private final List<BaseTabItem> items;
    private final List<a_2> listeners = new ArrayList<>();
    private int selected = -1;

    c(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(index);
                }
            });
        }
        if (!items.isEmpty()) {
            selected = 0;
            items.get(0).setChecked(true);
        }
    }

    public void 驶(a_2 listener) {
        listeners.add(listener);
    }

    public void setSelect(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        if (index == selected) {
            for (a_2 listener : listeners) {
                listener.示(index);
            }
            return;
        }
        int old = selected;
        selected = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
        for (a_2 listener : listeners) {
            listener.驶(index, old);
        }
    }
}
