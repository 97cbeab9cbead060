/*
 * Keeps one process-wide login state in a volatile field so any thread reads the latest value,
 * with at most one listener that hears of a change only when the caller asks.
 */
package com.meltevel.intellectualproperty.config;

/**
 * 启动时的登录状态
 */
public class InitLoginCompatible {

    public enum State {
        Default, NotLogin, Logging, Logged, Offline, LoginFailure
    }

    public interface StateListener {
        void onStateChanged(State state);
    }

    private static final InitLoginCompatible instance = new InitLoginCompatible();

    private volatile State state = State.Default;
    private StateListener listener;

    public static InitLoginCompatible getInstance() {
        return instance;
    }

    public State getState() {
        return state;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * @param notify 是否通知监听者
     */
    public void setState(State state, boolean notify) {
        this.state = state;
        // Copying the listener first means a setListener(null) from another thread between the
        // check and the call can't cause a NullPointerException; the listener runs on the caller's
        // thread and is told even when the state did not change.
        StateListener l = listener;
        if (notify && l != null) {
            l.onStateChanged(state);
        }
    }

    public void changeState(State state, boolean notify) {
        setState(state, notify);
    }
}
