// Stand-in for com.github.florent37.viewanimator (not served by any registry): animation callbacks.
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
