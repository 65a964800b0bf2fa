/*
 * Loads the compiled plugin into StandInServer, plays typed lines and compares all printed output
 * with an expected transcript: /undead permission checks, targeting another player, and damage
 * becoming 0.0 for an undead player.
 */
package RalvaNia;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

import standin.StandInServer;

public class RalvaNia_2Test {
	/** Loads the plugin from target/classes and plays the lines. */
	private static String play(String... lines) throws Exception {
		// Chat messages and damage lines share this one stream, so each expected string is the
		// whole transcript in order.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		StandInServer server = new StandInServer(new PrintStream(bytes, true, "UTF-8"));
		// target/classes must already hold the compiled plugin and its plugin.yml, or load fails.
		server.load(new File("target/classes"));
		for (String line : lines) {
			server.run(line);
		}
		return bytes.toString("UTF-8");
	}

	@Test
	public void undeadTogglesOwnModeWithPermission() throws Exception {
		// Bob lacks ralvania.use, so his hit keeps the full 5.0.
		assertEquals("[to Ann] §aUndead mode turned on!\n[to Ann] §aUndead mode turned off!\nAnn takes 5.0 damage\n"
				+ "[to Bob] §cYou don't have permission to do this!\nBob takes 5.0 damage\n"
				+ "[to console] §cThis command is for players only!\n",
				play("join Ann ralvania.use", "join Bob", "Ann /undead", "Ann /undead", "hit Ann fall 5",
						"Bob /undead", "hit Bob fall 5", "console /undead"));
	}

	@Test
	public void undeadTogglesOnlinePlayerWithPermission() throws Exception {
		// The 0.0 hit shows Bob was undead between the two toggles; Cat's ralvania.use alone
		// cannot target others.
		assertEquals("[to Bob] Ann§a have turned undead mode on for you!\nBob takes 0.0 damage\n"
				+ "[to Bob] Ann§a have turned undead mode off for you!\n[to Ann] §cPlayer not found!\n"
				+ "[to Cat] §cYou don't have permission to do this!\n[to Ann] §cToo much arguments!\n",
				play("join Ann ralvania.use.other", "join Bob", "join Cat ralvania.use", "Ann /undead Bob", "hit Bob entity 4",
						"Ann /undead Bob", "Ann /undead Dan", "Cat /undead Bob", "Ann /undead Bob Cat"));
	}

	@Test
	public void undeadPlayerTakesNoDamageOfAnyCause() throws Exception {
		// Zombie never joined, so it is hit as a bare entity and keeps 5.0.
		assertEquals("[to Ann] §aUndead mode turned on!\n"
				+ "Ann takes 0.0 damage\nAnn takes 0.0 damage\nAnn takes 0.0 damage\nZombie takes 5.0 damage\n",
				play("join Ann ralvania.use", "Ann /undead", "hit Ann entity 5", "hit Ann block 5", "hit Ann fall 5",
						"hit Zombie entity 5"));
	}
}
