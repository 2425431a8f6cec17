// Stand-in for com.chauthai.swipereveallayout (not served by any registry): keeps the open state
// of each recycled SwipeRevealLayout by the id of the item it shows, and can keep only one open.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private final Set<String> mOpenIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> mLayouts = new HashMap<>();
    private boolean mOpenOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        mOpenOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, String id) {
        mLayouts.values().remove(layout);
        mLayouts.put(id, layout);
        if (mOpenIds.contains(id)) layout.open(false);
        else layout.close(false);
        layout.setStateListener((changed, open) -> {
            if (!open) {
                mOpenIds.remove(id);
                return;
            }
            if (mOpenOnlyOne) {
                for (String other : new HashSet<>(mOpenIds)) {
                    SwipeRevealLayout otherLayout = mLayouts.get(other);
                    mOpenIds.remove(other);
                    if (otherLayout != null && otherLayout != changed) otherLayout.close(true);
                }
            }
            mOpenIds.add(id);
        });
    }
}
