/*
 * Adds spacing around the items of a RecyclerView grid with spanCount columns, swapping left and
 * right offsets when the view's context is right-to-left. With includeEdge the outer columns get
 * the full horizontal spacing at the edges; without it only the gaps between columns are spaced.
 * In both modes the first row gets top spacing and every item gets bottom spacing.
 */
package com.meta.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meta.core.utils.language.LanguageUtil;

public class SignInGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    private int spanCount;
    private boolean includeEdge;

    public SignInGridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes each item takes one span, so the column follows directly from the adapter
        // position.
        int column = position % spanCount; // item column
        boolean isRtl = LanguageUtil.isRtl(view.getContext());
        if (includeEdge) {
            if (isRtl) {
                // The item at adapter position 6 gets no horizontal offsets from this method in
                // either mode; only its vertical ones are set.
                if (position != 6) {
                    // With edge spacing, for spanCount 3 and spacing 30, columns get (right,left)
                    // (30,10), (20,20), (10,30), so every gap is 30 wide including the edges.
                    outRect.right = horizontalSpacing - column * horizontalSpacing / spanCount;
                    outRect.left = (column + 1) * horizontalSpacing / spanCount;
                }
            } else {
                if (position != 6) {
                    outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
                    outRect.right = (column + 1) * horizontalSpacing / spanCount;
                }
            }


            // Only the first row gets a top offset; the bottom offset of every row then separates
            // the rows.
            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            if (isRtl) {
                if (position != 6) {
                    // Without edge spacing, for spanCount 3 and spacing 30, columns get
                    // (right,left) (0,20), (10,10), (20,0), so outer edges stay flush and each
                    // inner gap is 30; the LTR branch mirrors this.
                    outRect.right = column * horizontalSpacing / spanCount;
                    outRect.left = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
                }
            } else {
                if (position != 6) {
                    outRect.left = column * horizontalSpacing / spanCount;
                    outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
                }
            }

            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        }
    }
}
