/*
 * Process-wide session flag, volatile so each thread reads the latest write.
 */
package app.session.state;

/**
 * 会话是否有效
 */
public class SessionState {
    private static volatile boolean active;

    public static void setActive(boolean active) {
        SessionState.active = active;
    }
}
