/*
 * Stand-in for android-wheel's WheelView (not served by a registry): a small working wheel.
 * It shows the adapter's items around the current one (the current one opaque, the others faded);
 * a tap on an item makes it current, and a change of the current item fires the changing listeners.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped here; the library leaves the current item unchanged
        // unless the wheel is cyclic.
        index = Math.max(0, Math.min(index, count - 1));
        int old = currentItem;
        currentItem = index;
        if (old != index) {
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        showItems();
    }

    /** This wheel draws no shadow. */
    public void setDrawShadow(boolean drawShadow) {
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        showItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    private void showItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int first = Math.max(0, currentItem - visibleItems / 2);
        int last = Math.min(adapter.getItemsCount(), first + visibleItems);
        for (int i = first; i < last; i++) {
            View item = adapter.getItem(i, null, this);
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            final int index = i;
            // A tap selects the item here; the library only reports taps to its clicking
            // listeners.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            addView(item);
        }
    }
}
