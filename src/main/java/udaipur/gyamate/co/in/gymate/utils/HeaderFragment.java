package udaipur.gyamate.co.in.gymate.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A fragment with a header view over a scrolling list: the list starts with a transparent spacer
 * of the header's height, and the header moves up as the list scrolls. The header's layout needs
 * a fixed height.
 */
public abstract class HeaderFragment extends Fragment {

    /**
     * Scroll mode in which the header moves at half the list's speed; any other moves with it.
     */
    public static final int HEADER_BACKGROUND_SCROLL_PARALLAX = 1;

    /**
     * 0 by default, which moves the header with the list rather than in parallax.
     */
    private int mHeaderBackgroundScrollMode;
    private OnHeaderScrollChangedListener mOnHeaderScrollChangedListener;
    private View mHeader;
    /**
     * Set in onCreateView. setListViewAdapter must run after that, or the spacer gets height 0.
     */
    private int mHeaderHeight;

    public interface OnHeaderScrollChangedListener {
        /**
         * progress runs from 0 (header fully shown) to 1 (scrolled past it).
         */
        void onHeaderScrollChanged(float progress, int height, int scroll);
    }

    public abstract View onCreateHeaderView(LayoutInflater inflater, ViewGroup container);

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container);

    public View onCreateContentOverlayView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void setHeaderBackgroundScrollMode(int scrollMode) {
        mHeaderBackgroundScrollMode = scrollMode;
    }

    public void setOnHeaderScrollChangedListener(OnHeaderScrollChangedListener listener) {
        mOnHeaderScrollChangedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getActivity());
        mHeader = onCreateHeaderView(inflater, frame);
        // Read from the layout params, not measured. MATCH_PARENT or WRAP_CONTENT would give -1 or
        // -2 here.
        mHeaderHeight = mHeader.getLayoutParams().height;
        // The header goes in first, so the content added after it draws on top, and the spacer
        // lets the header show through.
        frame.addView(mHeader);
        frame.addView(onCreateContentView(inflater, frame));
        View overlay = onCreateContentOverlayView(inflater, frame);
        if (overlay != null)
            frame.addView(overlay);
        return frame;
    }

    /**
     * Sets the adapter below a spacer that lets the header show through, and moves the header
     * as the list scrolls.
     */
    public void setListViewAdapter(ListView listView, ListAdapter adapter) {
        final View spacer = new View(getActivity());
        spacer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        // Added before setAdapter and not selectable. As list position 0 it is what
        // firstVisibleItem == 0 means below.
        listView.addHeaderView(spacer, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the spacer has left the list, the header is scrolled out whole.
                int scroll = firstVisibleItem == 0 ? -spacer.getTop() : mHeaderHeight;
                // Example: height 200 and spacer top -60 give scroll 60. Parallax moves the header
                // -30, otherwise -60, and progress is 0.3.
                mHeader.setTranslationY(mHeaderBackgroundScrollMode == HEADER_BACKGROUND_SCROLL_PARALLAX ? -scroll / 2 : -scroll);
                // Progress never exceeds 1, because scroll is capped at the header height.
                if (mOnHeaderScrollChangedListener != null)
                    mOnHeaderScrollChangedListener.onHeaderScrollChanged((float) scroll / mHeaderHeight, mHeaderHeight, scroll);
            }
        });
    }
}
