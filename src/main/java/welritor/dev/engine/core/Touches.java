/*
 * Collects one batch of touch messages and offers two views of it: the raw list and a filtered
 * list in which each pointer's moves are reduced to its latest one. setTouchMsgList installs a new
 * batch and resets the filtered result, and getFiltered builds it lazily on first call, so it must
 * follow setTouchMsgList. The per-pointer state map lives across batches, but its pending moves
 * are emptied at the end of every processing pass.
 */
package welritor.dev.engine.core;

import android.util.SparseArray;

import welritor.dev.lib.utils.SimpleList;

public class Touches {

    private SimpleList<TouchMsg> touchMsgList;
    private final SimpleList<TouchMsg> filteredMsgList = new SimpleList<>();
    /**
     * True once filteredMsgList reflects the current touchMsgList; cleared whenever a new batch is
     * set.
     */
    private boolean isProcessed = false;
    /**
     * Keyed by pointer id; entries are created on first sight of a pointer and kept for later
     * batches.
     */
    private final SparseArray<TouchState> touchStates = new SparseArray<>();

    void setTouchMsgList(SimpleList<TouchMsg> value) {
        isProcessed = false;
        this.filteredMsgList.clear();
        this.touchMsgList = value;
    }

    private static class TouchState {
        private TouchMsg msg;
    }

    /**
     * Down and up messages are kept in their original order, while each pointer's moves collapse
     * to its last one, appended after all downs and ups in ascending pointer-id order. Example:
     * DOWN(0), MOVE(0), MOVE(0), MOVE(1), UP(1) gives DOWN(0), UP(1), then the second MOVE(0); the
     * move of pointer 1 is dropped because its up came later.
     */
    private void process() {
        final int cnt = touchMsgList.length();
        for (int i = 0; i < cnt; i++) {
            final TouchMsg msg = touchMsgList.get(i);
            TouchState touchState = touchStates.get(msg.pointerId);
            if (touchState == null) {
                touchState = new TouchState();
                touchStates.put(msg.pointerId, touchState);
            }
            switch (msg.type) {
                case DOWN:
                case UP:
                    filteredMsgList.add(msg);
                    // Drops a pending move once the pointer goes down or up, so a stale move never
                    // lands after that event.
                    touchState.msg = null;
                    break;
                case MOVE:
                    touchState.msg = msg;
                    break;
                default:
                    throw new RuntimeException("Unknown TouchMsg.Type = " + msg.type);
            }
        }
        // Flushes each pointer's surviving move and clears it, so nothing carries into the next
        // batch.
        for (int i = 0, cnt2 = touchStates.size(); i < cnt2; i++) {
            final TouchState touchState = touchStates.valueAt(i);
            if (touchState.msg != null) {
                filteredMsgList.add(touchState.msg);
                touchState.msg = null;
            }
        }
        isProcessed = true;
    }

    /**
     * Scans the raw list in arrival order and returns the first up, or null when the batch has
     * none.
     */
    public TouchMsg getFirstUp() {
        final int cnt = touchMsgList.length();
        for (int i = 0; i < cnt; i++) {
            final TouchMsg msg = touchMsgList.get(i);
            if (msg.type == TouchMsg.Type.UP) {
                return msg;
            }
        }
        return null;
    }

    public TouchMsg getFirstDown() {
        final int cnt = touchMsgList.length();
        for (int i = 0; i < cnt; i++) {
            final TouchMsg msg = touchMsgList.get(i);
            if (msg.type == TouchMsg.Type.DOWN) {
                return msg;
            }
        }
        return null;
    }

    public SimpleList<TouchMsg> getAll() {
        return touchMsgList;
    }

    /**
     * Processes at most once per batch; repeated calls return the same list.
     */
    public SimpleList<TouchMsg> getFiltered() {
        if (!isProcessed) {
            process();
        }
        return filteredMsgList;
    }
}
