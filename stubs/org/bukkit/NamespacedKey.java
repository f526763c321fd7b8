// Stand-in for the Paper API: a namespace:key such as minecraft:end/kill_dragon.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {
    /**
     * The namespace is minecraft when none is given. Null for a malformed string: more than one
     * colon, an empty key, or a character outside a-z 0-9 . _ - (and / in the key).
     */
    public static NamespacedKey fromString(String string) {
        String[] parts = string.split(":", -1);
        if (parts.length > 2) {
            return null;
        }
        String namespace = parts.length == 2 && !parts[0].isEmpty() ? parts[0] : "minecraft";
        String key = parts[parts.length - 1];
        if (!namespace.matches("[a-z0-9._-]+") || !key.matches("[a-z0-9/._-]+")) {
            return null;
        }
        return new NamespacedKey(namespace, key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
