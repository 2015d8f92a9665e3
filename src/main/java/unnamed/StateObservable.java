/*
 * Observable extension declaring a callback that receives a new boolean state.
 */
package unnamed;

public interface StateObservable extends Observable {

    interface BooleanCallback {
        void onStateChanged(boolean newState);
    }

}
