/** Stand-in for the RongCloud IM SDK (not served): keeps the connection status and the sent messages; a test says which tokens the IM server issued, delivers messages and kicks the user off. */
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, String> tokenUsers = new HashMap<>();
    private static final List<Message> sentMessages = new ArrayList<>();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener receiveMessageListener;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED,
            UNCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages are on their way. */
        boolean onReceived(Message message, int left);
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void init(Context context, String appKey, boolean enablePush) {
    }

    /** Custom message classes need no registration without the IM service. */
    public static void registerMessageType(List<? extends Class<?>> types) {
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Test hook: the IM server delivers this message (its sender set) to the connected client. */
    public static boolean receiveMessage(Message message) {
        if (instance.status != ConnectionStatusListener.ConnectionStatus.CONNECTED || receiveMessageListener == null) {
            return false;
        }
        return receiveMessageListener.onReceived(message, 0);
    }

    /** Test hook: the same user logged in on another device. */
    public static void kickOffline() {
        instance.setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }

    /** Test hook: the messages sent so far, oldest first. */
    public static List<Message> getSentMessages() {
        return sentMessages;
    }

    /** Test hook: the IM server issued this token to this user. */
    public static void setTokenUser(String token, String userId) {
        tokenUsers.put(token, userId);
    }

    /** A token the IM server did not issue is refused as incorrect. */
    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        String userId = tokenUsers.get(token);
        if (userId == null) {
            instance.setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
            callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            return;
        }
        callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        callback.onSuccess(userId);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** Disconnects and keeps receiving pushes. */
    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    /** Disconnects and stops pushes. */
    public void logout() {
        setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    /** Sent only while connected; returns whether it went out. */
    public boolean sendMessage(Message message, String pushContent, String pushData) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return false;
        }
        sentMessages.add(message);
        return true;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        this.status = status;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }
}
