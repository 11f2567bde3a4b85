package com.drarotra;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * One RelativeLayout, shared by the ad formats, laid over the game's view on the activity from
 * NativeUtilities.get_activity().
 */
public class AdvertisingUtilities {
    public enum ViewPosition {
        Bottom,
        Top
    }

    private static RelativeLayout s_activity_layout = null;

    /**
     * Made once; emptied of its children on each call.
     */
    public static RelativeLayout get_cleaned_activity_layout() {
        if (s_activity_layout == null) {
            s_activity_layout = new RelativeLayout(NativeUtilities.get_activity());
        }
        s_activity_layout.removeAllViews();
        return s_activity_layout;
    }

    /**
     * Adds the layout over the activity's content, once.
     */
    public static void add_layout_to_unity(RelativeLayout layout) {
        if (layout.getParent() != null) {
            return;
        }
        Activity activity = NativeUtilities.get_activity();
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The layout's children sit at the bottom or the top, centred.
     */
    public static void set_layout_position(ViewPosition position) {
        if (s_activity_layout == null) {
            return;
        }
        int vertical_gravity = (position == ViewPosition.Bottom) ? Gravity.BOTTOM : Gravity.TOP;
        s_activity_layout.setGravity(vertical_gravity | Gravity.CENTER_HORIZONTAL);
    }

    public static void set_activity_layout_visible(boolean visible) {
        if (s_activity_layout == null) {
            return;
        }
        s_activity_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes the view out of the layout.
     */
    public static void reset_activity_layout(View view) {
        if (s_activity_layout == null) {
            return;
        }
        s_activity_layout.removeView(view);
    }
}
