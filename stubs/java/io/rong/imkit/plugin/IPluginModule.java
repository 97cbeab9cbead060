/** Stand-in for the RongCloud IMKit (not served): an input-bar plugin (none are used). */
package io.rong.imkit.plugin;

public interface IPluginModule {
}
