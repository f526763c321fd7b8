// Stand-in for the Paper API: an advancement the server knows.
package org.bukkit.advancement;

public class Advancement {
}
