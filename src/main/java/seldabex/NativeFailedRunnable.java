/*
 * Main-thread task run after a native load fails, releasing one pending native load.
 */
package seldabex;

class NativeFailedRunnable implements Runnable {
    final NativeLoadRelay relay;

    NativeFailedRunnable(NativeLoadRelay relay) {
        this.relay = relay;
    }

    @Override
    public void run() {
        this.relay.manager.pendingNativeLoads--;
    }
}
