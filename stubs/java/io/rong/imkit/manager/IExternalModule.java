/** Stand-in for the RongCloud IMKit (not served): a module the kit drives through the IM life cycle. */
package io.rong.imkit.manager;

import android.content.Context;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExternalModule {
    void onInitialized(String appKey);

    void onConnected(String token);

    void onDisconnected();

    void onCreate(Context context);

    void onViewCreated();

    List<IPluginModule> getPlugins(Conversation.ConversationType conversationType);
}
