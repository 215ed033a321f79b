// Stand-in for the Fabric loader's ClientModInitializer (not the real loader).
package net.fabricmc.api;

/** Implemented by a mod's client entrypoint; the host calls it once at start. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
