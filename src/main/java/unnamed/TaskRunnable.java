/*
 * Runnable whose mode is chosen by its constructor. Mode 0 reacts to a delayed hover over a
 * cascading menu item: it closes the given submenu info's menu with shouldCloseImmediately raised,
 * then runs the item's action if the item is enabled and has a submenu. Mode 1 dispatches the
 * start of a window insets animation to the view, then starts the value animator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class TaskRunnable implements Runnable {
    public final byte mode;
    public final Object target;
    public final Object item;
    public final Object extra;
    public final Object owner;

    public TaskRunnable(MenuHoverCallback callback, CascadingMenuInfo menuInfo, MenuItemImpl menuItem, MenuBuilder menu) {
        this.mode = 0;
        this.owner = callback;
        this.target = menuInfo;
        this.item = menuItem;
        this.extra = menu;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        Object owner = this.owner;
        Object extra = this.extra;
        Object item = this.item;
        Object target = this.target;
        switch (mode) {
            case 0:
                CascadingMenuPopup popup = (CascadingMenuPopup) ((MenuHoverCallback) owner).popup;
                MenuItemImpl menuItem = (MenuItemImpl) item;
                CascadingMenuInfo menuInfo = (CascadingMenuInfo) target;
                if (menuInfo != null) {
                    // The flag is true only for the duration of close(false), so only that close
                    // sees it.
                    popup.shouldCloseImmediately = true;
                    menuInfo.menu.close(false);
                    popup.shouldCloseImmediately = false;
                }
                // A disabled item or one without a submenu gets no action, though any previous
                // submenu has already been closed.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuBuilder) extra).performItemAction(menuItem, null, 4);
                }
                return;
            default:
                // The start is dispatched to the view before the animator is started, and this
                // order is kept.
                InsetsAnimationHelper.dispatchStart((View) target, (WindowInsetsAnimationCompat) item, (BoundsCompat) extra);
                ((ValueAnimator) owner).start();
                return;
        }
    }

    public TaskRunnable(View view, WindowInsetsAnimationCompat animation, BoundsCompat bounds, ValueAnimator valueAnimator) {
        this.mode = 1;
        this.target = view;
        this.item = animation;
        this.extra = bounds;
        this.owner = valueAnimator;
    }
}
