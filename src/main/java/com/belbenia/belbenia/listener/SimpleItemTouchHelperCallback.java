/*
 * Sets the drag rules an ItemTouchHelper uses for MyAlbumAdapter's grid. Rows the adapter does not
 * report as photos get no movement flags. Photo rows can be dragged up, down, left or right, and
 * each hop over another row goes to adapter.onItemMove, whose boolean tells the helper whether the
 * move happened. Swiping is off and long-press drag is off, so a drag must be started by calling
 * startDrag on the helper.
 */
package com.belbenia.belbenia.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.belbenia.adapter.MyAlbumAdapter;

/**
 * Drag in every direction of the grid hands the move to the adapter; no swipe. The adapter's add
 * cell is not dragged.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public final MyAlbumAdapter adapter;

    public SimpleItemTouchHelperCallback(MyAlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // A row with isPhoto false returns zero flags, so it can never be picked up.
        if (!adapter.isPhoto(viewHolder.getAdapterPosition())) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
