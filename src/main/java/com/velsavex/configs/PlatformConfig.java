package com.velsavex.configs;

import java.util.Objects;

/**
 * A platform entry of Configs.json: id is matched against the manifest's id list, name keys the
 * created platform and path is the class created for it. Two entries with the same id, name and
 * path are equal, so reading the asset again adds no entry twice.
 */
public class PlatformConfig {
    public int id;
    public String name;
    public String path;

    @Override
    public boolean equals(Object o) {
        // Comparing classes rather than using instanceof keeps entries of different kinds unequal,
        // even with the same id, name and path.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        PlatformConfig other = (PlatformConfig) o;
        return id == other.id && Objects.equals(name, other.name) && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal entries always hash alike.
        return Objects.hash(id, name, path);
    }
}
