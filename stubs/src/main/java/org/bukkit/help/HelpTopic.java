// Stand-in for Bukkit's help topic: here it only tells that a command is known.
package org.bukkit.help;

public class HelpTopic {
}
