/*
 * Creates and binds one holder per adapter item, all at once in setAdapter, and lines their views
 * up in a LinearLayout; every layout pass calls onLayoutCompleted.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX RecyclerView: shows a row per adapter item, in a line.
 */
public class RecyclerView extends LinearLayout {
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        setOrientation(layoutManager.canScrollVertically() ? VERTICAL : HORIZONTAL);
    }

    public LayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The view type is always 0 here, unlike the real RecyclerView, which asks the
            // adapter's getItemViewType.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            this.holders.add(holder);
            addView(holder.itemView);
        }
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < this.holders.size() ? this.holders.get(position) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.layoutManager.onLayoutCompleted();
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public abstract boolean canScrollHorizontally();

        public abstract boolean canScrollVertically();

        abstract void onLayoutCompleted();

        // No item decorations are ever added.
        public void calculateItemDecorationsForChild(View child, Rect outRect) {
            outRect.setEmpty();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }
}
