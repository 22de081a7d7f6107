/*
 * Synchronized queue of item positions with the newest request last. Pushing a position that is
 * already present moves it to the end, so no position appears twice and peekLast always yields the
 * latest request.
 */
package com.brametra.sdk.ui;

import java.util.ArrayList;

class PositionStack {
    final PreviewLoaderThread loader;
    ArrayList<Integer> positions;

    PositionStack(PreviewLoaderThread loader) {
        this.loader = loader;
        positions = new ArrayList<Integer>();
    }

    synchronized int peekLast() {
        // An empty stack reports -1, which the loader treats as nothing to do.
        return positions.size() == 0 ? -1 : positions.get(positions.size() - 1);
    }

    synchronized void push(int position) {
        remove(position);
        positions.add(position);
    }

    synchronized void remove(int position) {
        for (int idx = positions.size() - 1; idx >= 0; idx--) {
            // The Integer is unboxed here, so values are compared, not references; scanning from
            // the end keeps indexes valid while removing.
            if (positions.get(idx) == position) {
                positions.remove(idx);
            }
        }
    }

    synchronized boolean contains(int position) {
        boolean found = false;
        for (int idx = 0; idx < positions.size(); idx++) {
            if (positions.get(idx) == position) {
                found = true;
                break;
            }
        }
        return found;
    }
}
