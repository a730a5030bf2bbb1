// Stand-in for Bukkit's help map: a topic "/name" for every command name and alias the server knows.
package org.bukkit.help;

import java.util.Set;

public class HelpMap {
	private final Set<String> commandNames;

	public HelpMap(Set<String> commandNames) {
		this.commandNames = commandNames;
	}

	public HelpTopic getHelpTopic(String topicName) {
		return topicName.startsWith("/") && commandNames.contains(topicName.substring(1).toLowerCase()) ? new HelpTopic() : null;
	}
}
