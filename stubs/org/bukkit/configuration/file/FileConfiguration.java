// Stand-in for the Minecraft server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    protected FileConfiguration(Map<String, Object> values) {
        super(values);
    }

    /**
     * Abstract here; Bukkit's save(File) is concrete.
     */
    public abstract void save(File file) throws IOException;
}
