// Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint type, called by standin.Loader.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
