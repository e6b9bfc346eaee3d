package me.star.sendtospawn;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.ServerConsole;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SendToSpawnTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so restore can put the real stream back; without it, later tests and JUnit's own output
	 * would go into the buffer.
	 */
	private final PrintStream stdout = System.out;
	private ServerConsole server;
	private Path config;

	//A fresh server in an empty data folder: Steve (op) at 100 70 100 and Alex online.
	@Before
	public void start() throws Exception {
		// Autoflush makes each println reach the buffer at once, and UTF-8 matches the decoding in
		// run, so the section sign survives the round trip.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new ServerConsole(folder.getRoot());
		config = folder.getRoot().toPath().resolve("config.yml");
		run("join Steve", "op Steve", "join Alex", "move Steve 100 70 100");
	}

	@After
	public void restore(){
		System.setOut(stdout);
	}

	//What the console lines printed, colour codes shown as '&'.
	private String run(String... lines) throws Exception {
		// Cleared first, so the result holds only what these lines printed, not the setup's or an
		// earlier call's output.
		out.reset();
		for(String line : lines){
			server.run(line);
		}
		return new String(out.toByteArray(), UTF_8).replace('\u00a7', '&');
	}

	private String read() throws IOException {
		return new String(Files.readAllBytes(config), UTF_8);
	}

	@Test
	public void enableWritesDefaultConfigAndDisableSavesIt() throws Exception {
		assertTrue(read().startsWith("SpawnOnDC: false\nloginmessage: '&eYou have been sent to spawn.'\nToMessage: []\n"));
		// The expected UUID is the one ServerPlayer.getUniqueId derives from the name Alex.
		assertTrue(read().contains("Alex:\n    uuid: 36532b5e-c442-3dbb-a24c-c7e55d0f979a"));
		// The file is deleted first, so finding Steve afterwards proves that onDisable wrote it
		// anew.
		Files.delete(config);
		server.plugin.onDisable();
		assertTrue(read().contains("Steve:"));
	}

	@Test
	public void playerComesBackWhereTheyQuitAfterRestart() throws Exception {
		run("move Alex 1 2 3", "quit Alex");
		// The new console starts Alex at the default 0 64 0, so a teleport to 1 2 3 on join can
		// only come from the saved data.
		server = new ServerConsole(folder.getRoot());
		assertEquals("Alex -> world 1.0 2.0 3.0\n", run("join Alex"));
	}

	@Test
	public void sendspawnTeleportsOnlinePlayer() throws Exception {
		// The alias /sps sets the spawn at Steve's 100 70 100 before anyone is sent.
		run("Steve /sps");
		assertEquals("[Steve] &aSending Alex to spawn.\n[Alex] &eYou have been sent to spawn.\nAlex -> world 100.0 70.0 100.0\n", run("Steve /sendspawn Alex"));
	}

	@Test
	public void sendspawnQueuesOfflinePlayerUntilNextJoin() throws Exception {
		run("Steve /sps", "quit Alex");
		assertEquals("[Steve] &aSending Alex to spawn when they log in next.\n", run("Steve /sendspawn Alex"));
		assertEquals("Alex -> world 100.0 70.0 100.0\n[Alex] &eYou have been sent to spawn.\n", run("join Alex"));
		// Once the queued player has been sent, the queue in config.yml is empty again.
		assertTrue(read().contains("ToMessage: []"));
	}

	@Test
	public void sendspawnsetAndItsAliasSetSpawnWhereTheTyperStands() throws Exception {
		assertEquals("[Steve] &aSpawn set!\n", run("Steve /sendspawnset"));
		// Steve moves to 1 2 3, but the extra word makes /sps refuse, so the saved spawn keeps x
		// 100.
		assertEquals("[Steve] &cToo many arguments.\n[Steve] &c/sendspawnset\n", run("move Steve 1 2 3", "Steve /sps here"));
		assertTrue(read().contains("SpawnLocation: !!org.bukkit.Location\n  world: world\n  x: 100.0"));
	}

	@Test
	public void sendspawndcTogglesSpawnOnDisconnect() throws Exception {
		run("Steve /sps");
		assertEquals("[Steve] &aEnabled Spawn on Disconnect!\n", run("Steve /sendspawndc"));
		assertEquals("Alex -> world 100.0 70.0 100.0\n", run("move Alex 5 5 5", "quit Alex", "join Alex"));
		assertEquals("[Steve] &cDisabled Spawn on Disconnect!\n", run("Steve /sendspawndc"));
		assertEquals("Alex -> world 5.0 5.0 5.0\n", run("move Alex 5 5 5", "quit Alex", "join Alex"));
	}

	@Test
	public void sendspawnmessageSetsTheLoginMessageFromAllWords() throws Exception {
		// ServerConsole splits on runs of spaces, so the double space never reaches the plug-in;
		// it gets two words and joins them with one space.
		assertEquals("[Steve] &aSet login message to: &7[&a&6Welcome &lback&7]\n", run("Steve /sendspawnmessage &6Welcome  &lback"));
		assertTrue(read().contains("loginmessage: '&6Welcome &lback'"));
		assertEquals("[Steve] &cPlease include message arguments.\n[Steve] &c/sendspawnmessage [insert message here]\n", run("Steve /sendspawnmessage"));
	}

	@Test
	public void sendspawncheckListsQueuedPlayers() throws Exception {
		// Alex is offline, so the send is queued rather than done.
		run("quit Alex", "Steve /sendspawn Alex");
		assertTrue(run("Steve /sendspawncheck").contains("[Steve] &aPlayers to be sent: \n[Steve] &a[Alex]\n"));
	}

	@Test
	public void sendspawnreloadReadsConfigEditedOnDisk() throws Exception {
		// config.yml is edited directly on disk, so Bob can only show up if the reload reads the
		// file.
		Files.write(config, read().replace("ToMessage: []", "ToMessage: [Bob]").getBytes(UTF_8));
		assertEquals("[Steve] &aSendSpawn reloaded!\n", run("Steve /sendspawnreload"));
		assertTrue(run("Steve /sendspawncheck").contains("[Steve] &a[Bob]\n"));
	}

	@Test
	public void commandsRefuseTheConsoleAndPlayersWithoutPermission() throws Exception {
		// A line with no player name is typed as the console.
		assertEquals("[console] &cMust be a player!\n", run("/sendspawncheck"));
		for(String command : new String[] {"sendspawn Steve", "sps", "sendspawndc", "sendspawnmessage hi", "sendspawncheck", "sendspawnreload"}){
			assertEquals("[Alex] &cYou do not have permission to use this command!\n", run("Alex /" + command));
		}
	}

	@Test
	public void sendspawnErrors() throws Exception {
		// No spawn has been set yet in this test, so even a known online player cannot be sent.
		assertEquals("[Steve] &cCould not find spawn location. Please set it with &4/sps&c.\n", run("Steve /sendspawn Alex"));
		assertEquals("[Steve] &cCould not find Bob. Did you type their name correctly? [Case Sensitive]\n", run("Steve /sendspawn Bob"));
		assertEquals("[Steve] &c/sendspawn <player>\n", run("Steve /sendspawn"));
		assertEquals("[Steve] &cToo many arguments.\n[Steve] &c/sendspawn <player>\n", run("Steve /sendspawn Alex Bob"));
	}
}
