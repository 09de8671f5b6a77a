/*
 * Lists the entries of a menu model for a list view, leaving out the entry that is currently
 * expanded. Rows come from the full item list for a submenu and from the model's non-action items
 * otherwise. selectedPosition is recomputed on construction and on every notifyDataSetChanged, and
 * it shifts indices so that the hidden entry is skipped. Each row view shows a group divider when
 * its group differs from the previous row's.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final MenuModel menu;
    public final int itemLayoutRes;
    public final boolean isSubmenu;
    /**
     * Index of the expanded entry within menu.items, or -1 when there is none; updateSelection
     * searches menu.items even when rows come from the non-action list.
     */
    public int selectedPosition = -1;
    public boolean forceShowIcon;

    public MenuItemAdapter(MenuModel menuModel, LayoutInflater layoutInflater, boolean z, int i) {
        this.isSubmenu = z;
        this.inflater = layoutInflater;
        this.menu = menuModel;
        this.itemLayoutRes = i;
        updateSelection();
    }

    public final void updateSelection() {
        MenuEntry expandedItem = this.menu.expandedItem;
        if (expandedItem != null) {
            this.menu.refreshItems();
            ArrayList arrayList = this.menu.items;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                if (((MenuEntry) arrayList.get(i)) == expandedItem) {
                    this.selectedPosition = i;
                    return;
                }
            }
        }
        this.selectedPosition = -1;
    }

    // The selected entry is left out, so later positions shift by one
    @Override // android.widget.Adapter
    public MenuEntry getItem(int i) {
        ArrayList items;
        if (this.isSubmenu) {
            this.menu.refreshItems();
            items = this.menu.items;
        } else {
            items = this.menu.getNonActionItems();
        }
        int i2 = this.selectedPosition;
        // For example, with selectedPosition 2, rows 0 and 1 map to items 0 and 1, while row 2
        // maps to item 3, skipping item 2.
        if (i2 >= 0 && i >= i2) {
            i++;
        }
        return (MenuEntry) items.get(i);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        ArrayList items;
        if (this.isSubmenu) {
            this.menu.refreshItems();
            items = this.menu.items;
        } else {
            items = this.menu.getNonActionItems();
        }
        if (this.selectedPosition < 0) {
            return items.size();
        }
        // One fewer row whenever an entry is hidden.
        return items.size() - 1;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(this.itemLayoutRes, viewGroup, false);
        }
        MenuEntry item = getItem(i);
        int i2 = item.group;
        int i3 = i - 1;
        // The first row compares its group with itself, so it never gets a divider.
        int i4 = i3 >= 0 ? getItem(i3).group : i2;
        ListMenuItemView listMenuItemView = (ListMenuItemView) view;
        listMenuItemView.setGroupDividerEnabled(this.menu.shouldShowDividers() && i2 != i4);
        MenuEntryView itemView = (MenuEntryView) view;
        // forceShowIcon is only ever applied as true; a false value leaves the view's setting as
        // it was.
        if (this.forceShowIcon) {
            listMenuItemView.setForceShowIcon(true);
        }
        itemView.initialize(getItem(i));
        return view;
    }

    @Override // android.widget.BaseAdapter
    public void notifyDataSetChanged() {
        // The selection is recomputed before listeners are told, so the counts and positions they
        // read afterwards use the new offset.
        updateSelection();
        super.notifyDataSetChanged();
    }
}
