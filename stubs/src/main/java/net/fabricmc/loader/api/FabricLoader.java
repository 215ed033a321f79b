// Stand-in for the Fabric loader's FabricLoader (not the real loader).
package net.fabricmc.loader.api;

import java.nio.file.Path;

/**
 * The game dir is the working directory unless the host sets the system property
 * {@link #GAME_DIR_PROPERTY}; the config dir is {@code <game dir>/config}.
 */
public interface FabricLoader {

    String GAME_DIR_PROPERTY = "fabric.gameDir";

    static FabricLoader getInstance() {
        return () -> Path.of(System.getProperty(GAME_DIR_PROPERTY, "")).toAbsolutePath().normalize();
    }

    Path getGameDir();

    default Path getConfigDir() {
        return getGameDir().resolve("config");
    }
}
