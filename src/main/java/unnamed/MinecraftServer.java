/*
 * Runs a game server's lifecycle. The constructor wires networking, commands, saving and Yggdrasil
 * authentication, then run() calls the subclass's init() and loops, calling tick2() once for each
 * 50 ms of elapsed wall time. loadAllWorlds builds three worlds over one shared save: index 0 is
 * the main world, and indexes 1 and 2 are built from it. Each tick2 steps the worlds, the network,
 * the player list and registered tickables, refreshes the status player sample every five seconds
 * and autosaves every 900 ticks. playerList must be set through setPlayerList before loadAllWorlds
 * dereferences it, and run's finally block ends in stopAll and cleanUp.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.base64.Base64;

import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.Proxy;
import java.security.KeyPair;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Abstract base: subclasses supply init() plus the mode, difficulty, hardcore and structure
 * settings that world loading and the tick loop query.
 */
public abstract class MinecraftServer implements Runnable, StackListener, ICommandSender {
	private static final Logger logger = LogManager.getLogger();
	public static final File userCacheFile = new File("usercache.json");
	/**
	 * Assigned by every constructor call, so getInstance returns the most recently built server;
	 * setWorldSettings reaches the worlds through it.
	 */
	private static MinecraftServer instance;
	private final ISaveHandler saveHandler;
	private final UsageReporter snooper = new UsageReporter("server", this, getSystemTime());
	private final File anvilFile;
	/**
	 * Synchronized so registerTickable can add from any thread while the server thread walks the
	 * list by index each tick.
	 */
	private final List tickables = java.util.Collections.synchronizedList(new ArrayList<>());
	private final ICommandManager commandManager;
	public final Profiler profiler = new Profiler();
	private final NetworkManager networkSystem;
	private final ServerStatus statusResponse = new ServerStatus();
	private final Random random = new Random();
	private int lastTickedWorld = -1;
	public ServerWorld[] worlds;
	private ServerConfigurationManager playerList;
	private boolean running = true;
	private boolean stopped;
	/**
	 * Incremented at the start of each tick2. Its remainders drive the 100-slot timing rings, time
	 * sync every 20 ticks, autosave every 900 and snooper memory stats every 6000.
	 */
	private int tickCounter;
	protected final Proxy proxy;
	public String progressMessage;
	public int progressPercent;
	private boolean usesAuth;
	private boolean canSpawnAnimals;
	private boolean canSpawnNpcs;
	private boolean pvpEnabled;
	private boolean flightEnabled;
	private String dataDirectoryName;
	private int buildLimit;
	private int tickTimeCount = 0;
	/**
	 * Ring of the last 100 tick durations in nanoseconds, written at slot tickCounter % 100; for
	 * example, tick 257 overwrites slot 57.
	 */
	public final long[] tickTimes = new long[100];
	/**
	 * One 100-slot ring per world, allocated in loadAllWorlds to match worlds.length.
	 */
	public long[][] tickTimesPerWorld;
	private KeyPair keyPair;
	private String serverIp;
	private String worldName;
	private String serverName;
	private boolean demo;
	private boolean spawnBonusChest;
	private boolean worldsStopped;
	private String userMessage = "";
	private boolean hasTicked;
	/**
	 * Wall-clock time of the last overload warning; run() compares against it so the warning and
	 * the 2 s clamp happen at most once per 15 s.
	 */
	private long lastOverloadTime;
	private String serverStatus;
	private boolean statsPending;
	private boolean forceGameMode;
	private final YggdrasilAuthenticationService authenticationService;
	private final MinecraftSessionService sessionService;
	/**
	 * Compared with System.nanoTime in tick2 to pace status refreshes; refreshStatusNextTick
	 * resets it to zero.
	 */
	private long lastStatusSaveTime = 0L;
	private final GameProfileRepository profileRepository;
	private final ITickHandler tickHandler = new ITickHandler(this, MinecraftServer.userCacheFile);

	public MinecraftServer(File worldFolder, Proxy proxy) {
		instance = this;
		this.proxy = proxy;
		this.anvilFile = worldFolder;
		this.networkSystem = new NetworkManager(this);
		this.commandManager = new ICommandManagerImpl();
		this.saveHandler = new ISaveHandlerImpl(worldFolder);
		// A random UUID string is passed as the authentication service's client token, so each
		// server instance gets a fresh one.
		this.authenticationService = new YggdrasilAuthenticationService(proxy, UUID.randomUUID().toString());
		this.sessionService = this.authenticationService.createMinecraftSessionService();
		this.profileRepository = this.authenticationService.createProfileRepository();
	}

	protected abstract boolean init();

	/**
	 * Converts only when the save handler reports the folder as old-format. The status string is
	 * set first so readers of getCommandsEnabled see the conversion.
	 */
	protected void convertWorldIfNeeded(String folderName) {
		if (this.getSaveHandler().isOldMapFormat(folderName)) {
			logger.info("Converting map!");
			this.setServerName("menu.convertingLevel");
			this.getSaveHandler().convertMapFormat(folderName, new ConsoleProgressListener(this));
		}
	}

	/**
	 * Typically "menu.convertingLevel", "menu.loadingLevel" or others.
	 */
	protected synchronized void setServerName(String status) {
		this.serverStatus = status;
	}

	/**
	 * Returns the status string last set by setServerName; both are synchronized, so another
	 * thread reads the latest value.
	 */
	public synchronized String getCommandsEnabled() {
		return this.serverStatus;
	}

	protected void loadAllWorlds(String folderName, String levelName, long seed, WorldType worldType, String generatorOptions) {
		this.convertWorldIfNeeded(folderName);
		this.setServerName("menu.loadingLevel");
		// Fixed three slots: index 0 is dimension 0, index 1 dimension -1 and index 2 dimension 1,
		// the same mapping getWorldServer uses.
		this.worlds = new ServerWorld[3];
		this.tickTimesPerWorld = new long[this.worlds.length][100];
		SaveHandler worldSaveData = this.saveHandler.loadSaveData(folderName, true);
		WorldInfo worldinfo = worldSaveData.loadWorldInfo();
		WorldSettings worldLoadOption;
		// No saved world info means a fresh world from the given seed, mode and generator options;
		// otherwise the saved settings win and seed and generatorOptions are ignored.
		if (worldinfo == null) {
			worldLoadOption = new WorldSettings(seed, this.getGameMode(), this.canGenerateStructures(), this.isHardcore(), worldType);
			worldLoadOption.setGeneratorOptions(generatorOptions);
		} else {
			worldLoadOption = new WorldSettings(worldinfo);
		}
		// Applies on both paths, including over loaded settings.
		if (this.spawnBonusChest) worldLoadOption.enableBonusChest();
		for (int j = 0; j < this.worlds.length; ++j) {
			byte b0 = 0;

			if (j == 1) b0 = -1;
			if (j == 2) b0 = 1;

			// Slot 0 must be built first because slots 1 and 2 receive worlds[0] as their parent.
			if (j == 0) {
				if (this.isDemo()) this.worlds[j] = new DefaultWorldPreset(this, worldSaveData, levelName, b0, this.profiler);
				else this.worlds[j] = new ServerWorld(this, worldSaveData, levelName, b0, worldLoadOption, this.profiler);
			} else this.worlds[j] = new ServerEntityCopy(this, worldSaveData, levelName, b0, worldLoadOption, this.worlds[0], this.profiler);

			this.worlds[j].addWorldAccess(new WorldManager(this, this.worlds[j]));
			// When serverIp is null (not single player), the configured game mode overrides the
			// mode stored in each world's info.
			if (!this.isSinglePlayer()) this.worlds[j].getWorldInfo().setGameType(this.getGameMode());
			// Called on every pass, so the player list sees the array while later slots are still
			// null.
			this.playerList.setPlayerManager(this.worlds);
		}

		// Difficulty is applied only after all three worlds exist, then the spawn area is loaded.
		this.setDifficultyForAllWorlds(this.getDifficulty());
		this.prepareStartRegion();
	}

	/**
	 * Loads a square of chunks around world 0's spawn. Offsets run from -192 to 192 in steps of
	 * 16, which gives 25 per axis and 625 chunks in all, hence the divisor in the percentage.
	 */
	protected void prepareStartRegion() {
		boolean save = true;
		boolean main = true;
		boolean prepare = true;
		boolean spawn = true;
		int i = 0;
		this.setServerName("menu.generatingTerrain");
		byte b0 = 0;
		logger.info("Preparing start region for level " + b0);
		ServerWorld worldserver = this.worlds[b0];
		BlockPos chunkcoordinates = worldserver.getSpawnPoint();
		long j = getSystemTime();
		// Both loops also check isServerRunning, so stopRunning aborts terrain preparation early.
		for (int k = -192; k <= 192 && this.isServerRunning(); k += 16) {
			for (int l = -192; l <= 192 && this.isServerRunning(); l += 16) {
				long i1 = getSystemTime();
				// Progress is reported at most once a second; for example, after 300 chunks it
				// logs 300 * 100 / 625 = 48%.
				if (i1 - j > 1000L) {
					this.setProgress("Preparing spawn area", i * 100 / 625);
					j = i1;
				}

				++i;
				// Addition binds tighter than >>, so the block offset is added before the
				// arithmetic shift floors it to a chunk index: spawn x 100 with k = -192 gives -92
				// >> 4 = -6.
				worldserver.chunkProvider.provideChunk(chunkcoordinates.x + k >> 4, chunkcoordinates.z + l >> 4);
			}
		}

		this.clearProgress();
	}

	public abstract boolean isDedicated();

	public abstract GameMode getGameMode();

	public abstract Difficulty getDifficulty();

	public abstract boolean isHardcore();

	public abstract int getMaxBuildHeight();

	public abstract boolean isCommandBlockEnabled();

	/**
	 * sets the progress string for the gui
	 */
	protected void setProgress(String message, int percent) {
		this.progressMessage = message;
		this.progressPercent = percent;
		logger.info(message + ": " + percent + "%");
	}

	protected void clearProgress() {
		this.progressMessage = null;
		this.progressPercent = 0;
	}

	/**
	 * Does nothing once stopServerThread has set worldsStopped. Null slots are skipped, and a
	 * MinecraftException is only logged, so one failing world does not stop the rest from saving.
	 */
	protected void saveWorlds(boolean silent) {
		if (this.worldsStopped) return;

		ServerWorld[] aworldserver = this.worlds;
		int i = aworldserver.length;

		for (int j = 0; j < i; ++j) {
			ServerWorld worldserver = aworldserver[j];
			if (worldserver != null) {
				if (!silent) {
					logger.info("Saving chunks for level \'" + worldserver.getWorldInfo().getWorldName() + "\'/" + worldserver.provider.getDimensionName());
				}

				try {
					worldserver.saveAllChunks(true, null);
				} catch (MinecraftException minecraftexception) {
					logger.warn(minecraftexception.getMessage());
				}
			}
		}
	}

	/**
	 * Returns at once if the worlds were already stopped. Otherwise it shuts the network down,
	 * saves and removes players, saves and flushes worlds, then stops the snooper, in that order.
	 */
	public void stopAll() {
		if (this.worldsStopped) return;

		logger.info("Stopping server");

		if (this.getNetworkSystem() != null) this.getNetworkSystem().shutdown();

		if (this.playerList != null) {
			logger.info("Saving players");
			this.playerList.saveAllPlayerData();
			this.playerList.removeAllPlayers();
		}

		if (this.worlds != null) {
			logger.info("Saving worlds");
			this.saveWorlds(false);

			for (int i = 0; i < this.worlds.length; ++i) {
				ServerWorld worldserver = this.worlds[i];
				worldserver.flushToDisk();
			}
		}

		// Only stops the snooper if tick2 ever started it, which needs more than 100 ticks.
		if (this.snooper.isStarted()) this.snooper.stop();
	}

	public boolean isServerRunning() {
		return this.running;
	}

	public void stopRunning() {
		this.running = false;
	}

	@Override
	public void run() {
		try {
			// init() failing skips the loop and reports a crash with no report; the finally block
			// still stops and cleans up.
			if (this.init()) {
				long i = getSystemTime();
				long j = 0L;
				// The status description and version are set once before the loop; only the player
				// sample changes later, in tick2.
				statusResponse.setDescription(new TextComponent(this.dataDirectoryName));
				statusResponse.setVersion(new VersionInfo("1.7.10", 5));
				this.loadServerIcon(statusResponse);

				while (this.running) {
					long k = getSystemTime();
					long l = k - i;

					// When more than 2 s behind, and at least 15 s after the last warning, the lag
					// is logged and clamped. For example, 5000 ms of lag logs 100 skipped ticks,
					// but only 2000 ms (40 ticks) are caught up.
					if (l > 2000L && i - this.lastOverloadTime >= 15000L) {
						logger.warn("Can\'t keep up! Did the system time change, or is the server overloaded? Running {}ms behind, skipping {} tick(s)", Long.valueOf(l), Long.valueOf(l / 50L));
						l = 2000L;
						this.lastOverloadTime = i;
					}

					// A wall clock moved backwards yields negative elapsed time; treating it as
					// zero keeps the accumulator from shrinking.
					if (l < 0L) {
						logger.warn("Time ran backwards! Did the system time change?");
						l = 0L;
					}

					// j accumulates owed time in ms and i moves to now, so each elapsed interval
					// is counted once.
					j += l;
					i = k;
					// While everyone in world 0 sleeps, exactly one tick runs per pass and the
					// backlog is discarded.
					if (worlds[0].isAllPlayersSleeping()) {
						this.tick2();
						j = 0L;
					} else {
						// Runs one tick per full 50 ms owed, strictly greater than 50; for
						// example, j = 120 runs two ticks and leaves 20.
						while (j > 50L) {
							j -= 50L;
							this.tick2();
						}
					}

					// Sleeps for the rest of the current 50 ms slot, at least 1 ms; with 20 ms
					// owed it sleeps 30 ms.
					Thread.sleep(Math.max(1L, 50L - j));
					this.hasTicked = true;
				}
			} else this.onCrashReport((CrashReport) null);
		} catch (Throwable throwable1) {
			logger.error("Encountered an unexpected exception", throwable1);
			CrashReport crashreport = null;
			// A ReportedException already carries a report with world details; any other throwable
			// gets a new report. Both get server sections added.
			if (throwable1 instanceof ReportedException) crashreport = this.addCrashSection(((ReportedException) throwable1).getCrashReport());
			else crashreport = this.addCrashSection(new CrashReport("Exception in server tick loop", throwable1));

			// Crash files go to crash-reports under the data directory, named with the local date
			// and time.
			File file1 = new File(new File(this.getDataDirectory(), "crash-reports"), "crash-" + new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date()) + "-server.txt");
			if (crashreport.saveToFile(file1)) logger.error("This crash report has been saved to: " + file1.getAbsolutePath());
			else logger.error("We were unable to save this crash report to disk.");

			this.onCrashReport(crashreport);
		} finally {
			// stopped becomes true only if stopAll finishes without throwing; cleanUp runs in
			// either case.
			try {
				this.stopAll();
				this.stopped = true;
			} catch (Throwable throwable) {
				logger.error("Exception stopping the server", throwable);
			} finally {
				this.cleanUp();
			}
		}
	}

	/**
	 * Reads server-icon.png from the data directory, requires exactly 64 by 64 pixels, re-encodes
	 * it as PNG, and sets a base64 data URI as the status favicon. Any failure is logged and
	 * leaves the favicon unset, and the working buffer is released in every case.
	 */
	private void loadServerIcon(ServerStatus response) {
		File file1 = this.getFile("server-icon.png");
		if (file1.isFile()) {
			ByteBuf bytebuf = Unpooled.buffer();
			try {
				BufferedImage bufferedimage = ImageIO.read(file1);
				Validate.validState(bufferedimage.getWidth() == 64, "Must be 64 pixels wide");
				Validate.validState(bufferedimage.getHeight() == 64, "Must be 64 pixels high");
				ImageIO.write(bufferedimage, "PNG", new ByteBufOutputStream(bytebuf));
				ByteBuf bytebuf1 = Base64.encode(bytebuf);
				response.setFavicon("data:image/png;base64," + bytebuf1.toString(Charsets.UTF_8));
			} catch (Exception exception) {
				logger.error("Couldn\'t load server icon", exception);
			} finally {
				bytebuf.release();
			}
		}
	}

	/**
	 * The current working directory; getFile, the icon and crash reports all resolve against it,
	 * and subclasses may override it.
	 */
	protected File getDataDirectory() {
		return new File(".");
	}

	/**
	 * Hook for subclasses; receives null when init() failed.
	 */
	protected void onCrashReport(CrashReport report) {}

	protected void cleanUp() {}

	public void tick2() {
		long i = System.nanoTime();
		++this.tickCounter;

		// Pending profiling starts at the top of a tick, so the recording covers the whole tick.
		if (this.statsPending) {
			this.statsPending = false;
			this.profiler.recording = true;
			this.profiler.reset();
		}

		this.profiler.startSection("root");
		this.updateTimeLightAndEntities();

		// 5,000,000,000 ns is five seconds between status refreshes.
		if (i - this.lastStatusSaveTime >= 5000000000L) {
			this.lastStatusSaveTime = i;
			this.statusResponse.setPlayers(new ServerPlayers(this.getMaxPlayers(), this.getCurrentPlayerCount()));
			// The sample holds at most 12 profiles. A random start offset between 0 and count -
			// length keeps the window inside the list; with 20 players the offset is 0 to 8.
			GameProfile[] agameprofile = new GameProfile[Math.min(this.getCurrentPlayerCount(), 12)];
			int j = MathHelper.getRandomIntegerInRange(this.random, 0, this.getCurrentPlayerCount() - agameprofile.length);

			for (int k = 0; k < agameprofile.length; ++k)
				agameprofile[k] = ((PlayerMP) this.playerList.playerEntityList.get(j + k)).getGameProfile();

			// Arrays.asList is backed by the array, so shuffling the list reorders the sample
			// itself.
			Collections.shuffle(Arrays.asList(agameprofile));
			this.statusResponse.getPlayers().setPlayers(agameprofile);
		}

		// Autosave of players and worlds every 900 ticks, which is 45 s at 20 ticks per second.
		if (this.tickCounter % 900 == 0) {
			this.profiler.startSection("save");
			this.playerList.saveAllPlayerData();
			this.saveWorlds(true);
			this.profiler.endSection();
		}

		this.profiler.startSection("tallying");
		// The recorded duration covers the world update, status refresh and autosave, but not the
		// snooper work below.
		this.tickTimes[this.tickCounter % 100] = System.nanoTime() - i;
		this.profiler.endSection();

		this.profiler.startSection("snooper");
		// The snooper starts only after 100 ticks and only while isPersistent is true.
		if (!this.snooper.isStarted() && this.isPersistent() && this.tickCounter > 100) this.snooper.start();
		if (this.snooper.isStarted() && this.tickCounter % 6000 == 0) this.snooper.addMemoryStats();
		this.profiler.endSection();
		// Two endSection calls: one closes "snooper", the other closes "root".
		this.profiler.endSection();
	}

	public void updateTimeLightAndEntities() {
		this.profiler.startSection("levels");
		int j;
		for (j = 0; j < this.worlds.length; ++j) {
			long m = System.nanoTime();
			// World 0 always ticks; the other worlds tick only if shouldTickWorld allows it, which
			// the base class always does.
			if (j == 0 || this.shouldTickWorld()) {
				ServerWorld worldserver = this.worlds[j];
				this.profiler.startSection(worldserver.getWorldInfo().getWorldName());
				this.profiler.startSection("pools");
				this.profiler.endSection();
				// Every 20 ticks each ticked world sends its time to the players in its own
				// dimension.
				if (this.tickCounter % 20 == 0) {
					this.profiler.startSection("timeSync");
					this.playerList.sendPacketToAllPlayersInDimension(new TimeUpdate(worldserver.getWorldTime(), worldserver.getTotalWorldTime(), worldserver.getGameRules().getBoolean("doDaylightCycle")), worldserver.provider.dimensionId);
					this.profiler.endSection();
				}
				this.profiler.startSection("tick");
				CrashReport crashreport;
				// A throwable from ticking is wrapped into a ReportedException carrying world
				// details, which run() turns into a saved crash report.
				try {
					worldserver.tick();
				} catch (Throwable throwable) {
					crashreport = CrashReport.makeCrashReport(throwable, "Exception ticking world");
					worldserver.addWorldInfoToCrashReport(crashreport);
					throw new ReportedException(crashreport);
				}

				try {
					worldserver.updateEntities();
				} catch (Throwable throwable1) {
					crashreport = CrashReport.makeCrashReport(throwable1, "Exception ticking world entities");
					worldserver.addWorldInfoToCrashReport(crashreport);
					throw new ReportedException(crashreport);
				}

				this.profiler.endSection();
				this.profiler.startSection("tracker");
				worldserver.getEntityTracker().updateTrackedEntities();
				this.profiler.endSection();
				this.profiler.endSection();
			}
			// Recorded for every slot, so a skipped world gets a near-zero entry instead of a
			// stale one.
			this.tickTimesPerWorld[j][this.tickCounter % 100] = System.nanoTime() - m;
		}

		// Closes "levels" and opens "connection"; network and player-list ticking happen after all
		// worlds.
		this.profiler.endStartSection("connection");
		this.getNetworkSystem().tick();
		this.profiler.endStartSection("players");
		this.playerList.onTick();
		this.profiler.endStartSection("tickables");

		// size() is read on every pass, so a tickable added during this loop is ticked in the same
		// pass.
		for (j = 0; j < this.tickables.size(); ++j) ((Tickable) this.tickables.get(j)).tick();

		this.profiler.endSection();
	}

	/** Runs the tickable on the server's thread at the end of each tick (it may be registered from any thread). */
	public void registerTickable(Tickable tickable) {
		this.tickables.add(tickable);
	}

	public boolean shouldTickWorld() {
		return true;
	}

	public void startServerThread() {
		new NamedThread(this, "Server thread").start();
	}

	/**
	 * Get the File object corresponding to the name of the specified file.
	 */
	public File getFile(String fileName) {
		return new File(this.getDataDirectory(), fileName);
	}

	public void logWarning(String message) {
		logger.warn(message);
	}

	/**
	 * Gets the worldServer by the given dimension.
	 */
	public ServerWorld getWorldServer(int dimension) {
		// Dimensions -1 and 1 map to slots 1 and 2; every other value falls back to the main
		// world.
		return dimension == -1 ? this.worlds[1] : (dimension == 1 ? this.worlds[2] : this.worlds[0]);
	}

	/**
	 * Returns the game version.
	 */
	public String getMinecraftVersion() {
		return "1.7.10";
	}

	/**
	 * Returns the number of players currently on the server.
	 */
	public int getCurrentPlayerCount() {
		return this.playerList.getCurrentPlayerCount();
	}

	/**
	 * Returns the maximum number of players allowed on the server.
	 */
	public int getMaxPlayers() {
		return this.playerList.getMaxPlayers();
	}

	/**
	 * Returns an array of the usernames of all the connected players.
	 */
	public String[] getPlayerNames() {
		return this.playerList.getAvailablePlayerDat();
	}

	/**
	 * Returns an array of the GameProfiles of all the connected players
	 */
	public GameProfile[] getPlayerProfiles() {
		return this.playerList.getAllProfiles();
	}

	/**
	 * Returns the server brand name.
	 */
	public String getServerModName() {
		return "vanilla";
	}

	/**
	 * Adds the server info, including from theWorldServer, to the crash report.
	 */
	public CrashReport addCrashSection(CrashReport report) {
		report.getCategory().addCrashSectionCallable("Profiler Position", new ProfilerPositionCallable(this));
		if (this.worlds != null && this.worlds.length > 0 && this.worlds[0] != null) report.getCategory().addCrashSectionCallable("Vec3 Pool Size", new Vec3PoolSizeCallable(this));

		if (this.playerList != null) report.getCategory().addCrashSectionCallable("Player Count", new ReportCallable(this));

		return report;
	}

	/**
	 * With a leading slash, completion is delegated to the command manager. The slash is added
	 * back only when the input has no space yet, that is, while the command name itself is being
	 * completed.
	 */
	public List getPossibleCommands(ICommandSender sender, String input) {
		ArrayList arraylist = new ArrayList();
		String[] astring;
		int i;
		String s1;

		if (input.startsWith("/")) {
			input = input.substring(1);
			boolean flag = !input.contains(" ");
			List list = this.commandManager.getPossibleCommands(sender, input);

			if (list != null) {
				Iterator iterator = list.iterator();

				while (iterator.hasNext()) {
					s1 = (String) iterator.next();
					if (flag) arraylist.add("/" + s1);
					else arraylist.add(s1);
				}
			}

			return arraylist;
		} else {
			// The -1 limit keeps a trailing empty token, so after a trailing space the word being
			// completed is the empty string.
			astring = input.split(" ", -1);
			s1 = astring[astring.length - 1];
			String[] astring1 = this.playerList.getAvailablePlayerDat();
			int j = astring1.length;

			for (i = 0; i < j; ++i) {
				String s2 = astring1[i];
				if (CommandBase.doesStringStartWith(s1, s2)) arraylist.add(s2);
			}

			return arraylist;
		}
	}

	public static MinecraftServer getInstance() {
		return instance;
	}

	/**
	 * Returns the name of this command sender.
	 */
	@Override
	public String getName() {
		return "Server";
	}

	/**
	 * Send a chat message to the command sender.
	 */
	@Override
	public void sendMessage(Component message) {
		logger.info(message.getUnformattedText());
	}

	/**
	 * Returns {@code true} if the CommandSender is allowed to execute the command, {@code false} if not.
	 */
	@Override
	public boolean canCommandSenderUseCommand(int permissionLevel, String commandName) {
		// The console sender is allowed every command at every permission level.
		return true;
	}

	public ICommandManager getCommandManager() {
		return this.commandManager;
	}

	/**
	 * Returns KeyPair instance.
	 */
	public KeyPair getKeyPair() {
		return this.keyPair;
	}

	public String getServerIp() {
		return this.serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public boolean isSinglePlayer() {
		// A set serverIp marks single-player mode; loadAllWorlds and the difficulty rules branch
		// on it.
		return this.serverIp != null;
	}

	/** Whether players must be signed in by the session service; off here (offline sign-in). */
	private boolean onlineMode;

	public boolean isOnlineMode() {
		return this.onlineMode;
	}

	public void setOnlineMode(boolean onlineMode) {
		this.onlineMode = onlineMode;
	}

	public static Logger getLogger() {
		return logger;
	}

	public String getWorldName() {
		return this.worldName;
	}

	public void setWorldName(String worldName) {
		this.worldName = worldName;
	}

	public void setServerNameField(String serverName) {
		this.serverName = serverName;
	}

	public String getServerNameField() {
		return this.serverName;
	}

	public void setKeyPair(KeyPair keyPair) {
		this.keyPair = keyPair;
	}

	/**
	 * Hardcore worlds are forced to HARD with both spawn flags on. In single player the first flag
	 * is on only when difficulty is not PEACEFUL. Otherwise the flags come from canSaveWorlds and
	 * canSpawnAnimals, and null slots are skipped.
	 */
	public void setDifficultyForAllWorlds(Difficulty difficulty) {
		for (int i = 0; i < this.worlds.length; ++i) {
			ServerWorld worldserver = this.worlds[i];

			if (worldserver != null) {
				if (worldserver.getWorldInfo().isHardcoreModeEnabled()) {
					worldserver.difficulty = Difficulty.HARD;
					worldserver.setAllowedSpawnTypes(true, true);
				} else if (this.isSinglePlayer()) {
					worldserver.difficulty = difficulty;
					worldserver.setAllowedSpawnTypes(worldserver.difficulty != Difficulty.PEACEFUL, true);
				} else {
					worldserver.difficulty = difficulty;
					worldserver.setAllowedSpawnTypes(this.canSaveWorlds(), this.canSpawnAnimals);
				}
			}
		}
	}

	protected boolean canSaveWorlds() {
		return true;
	}

	public boolean isDemo() {
		return demo;
	}

	public void setDemo(boolean demo) {
		this.demo = demo;
	}

	public void setSpawnBonusChest(boolean spawnBonusChest) {
		this.spawnBonusChest = spawnBonusChest;
	}

	public ISaveHandler getSaveHandler() {
		return this.saveHandler;
	}

	/**
	 * Sets worldsStopped first so later saveWorlds and stopAll calls return at once. It then
	 * flushes, deletes the directory named by world 0's save display name, and clears running so
	 * the loop exits.
	 */
	public void stopServerThread() {
		this.worldsStopped = true;
		this.getSaveHandler().flush();

		for (int i = 0; i < this.worlds.length; ++i) {
			ServerWorld worldserver = this.worlds[i];

			if (worldserver != null) worldserver.flushToDisk();
		}

		this.getSaveHandler().deleteWorldDirectory(this.worlds[0].getSaveHandler().getDisplayName());
		this.stopRunning();
	}

	public String getUserMessage() {
		return this.userMessage;
	}

	@Override
	public void onAdded(UsageReporter snooper) {
		snooper.addDynamicData("whitelist_enabled", false);
		snooper.addDynamicData("whitelist_count", 0);
		snooper.addDynamicData("players_current", this.getCurrentPlayerCount());
		snooper.addDynamicData("players_max", this.getMaxPlayers());
		snooper.addDynamicData("players_seen", this.playerList.getPlayerProfiles().length);
		snooper.addDynamicData("uses_auth", this.usesAuth);
		snooper.addDynamicData("gui_state", this.isGuiEnabled() ? "enabled" : "disabled");
		snooper.addDynamicData("run_time", (getSystemTime() - snooper.getCreationTime()) / 60L * 1000L);
		snooper.addDynamicData("avg_tick_ms", (int) (MathHelper.average(this.tickTimes) * 3.1666667461395264 * 3.1578946575893937e-07));
		int i = 0;
		for (int j = 0; j < this.worlds.length; ++j) {
			if (this.worlds[j] != null) {
				ServerWorld worldserver = this.worlds[j];
				WorldInfo worldData = worldserver.getWorldInfo();
				snooper.addDynamicData("world[" + i + "][dimension]", worldserver.provider.dimensionId);
				snooper.addDynamicData("world[" + i + "][mode]", worldData.getGameType());
				snooper.addDynamicData("world[" + i + "][difficulty]", worldserver.difficulty);
				snooper.addDynamicData("world[" + i + "][hardcore]", worldData.isHardcoreModeEnabled());
				snooper.addDynamicData("world[" + i + "][generator_name]", worldData.getTerrainType().getName());
				snooper.addDynamicData("world[" + i + "][generator_version]", worldData.getTerrainType().getVersion());
				snooper.addDynamicData("world[" + i + "][height]", this.buildLimit);
				snooper.addDynamicData("world[" + i + "][chunks_loaded]", worldserver.getChunkProvider().getLoadedChunkCount());
				++i;
			}
		}

		snooper.addDynamicData("worlds", i);
	}

	@Override
	public void onRemoved(UsageReporter snooper) {
		snooper.addStaticData("singleplayer", this.isSinglePlayer());
		snooper.addStaticData("server_brand", this.getServerModName());
		snooper.addStaticData("gui_supported", GraphicsEnvironment.isHeadless() ? "headless" : "supported");
		snooper.addStaticData("dedicated", this.isDedicatedServer());
	}

	@Override
	public boolean isPersistent() {
		return true;
	}

	public abstract boolean isDedicatedServer();

	public boolean isUsesAuth() {
		return this.usesAuth;
	}

	/**
	 * Stores the flag in usesAuth, which the snooper reports as uses_auth.
	 */
	public void setDedicatedFlag(boolean flag) {
		this.usesAuth = flag;
	}

	public boolean getCanSpawnAnimals() {
		return this.canSpawnAnimals;
	}

	public void setCanSpawnAnimals(boolean canSpawnAnimals) {
		this.canSpawnAnimals = canSpawnAnimals;
	}

	public boolean getCanSpawnNpcs() {
		return this.canSpawnNpcs;
	}

	public void setCanSpawnNpcs(boolean canSpawnNpcs) {
		this.canSpawnNpcs = canSpawnNpcs;
	}

	/**
	 * Reads the same field as isFlightEnabled.
	 */
	public boolean getAllowFlight() {
		return this.flightEnabled;
	}

	public void setPvpEnabled(boolean pvpEnabled) {
		this.pvpEnabled = pvpEnabled;
	}

	/** Whether players may hurt each other on this server. */
	public boolean isPvpEnabled() {
		return this.pvpEnabled;
	}

	public boolean isFlightEnabled() {
		return this.flightEnabled;
	}

	public void setFlightEnabled(boolean flightEnabled) {
		this.flightEnabled = flightEnabled;
	}

	public abstract boolean canGenerateStructures();

	public String getDataDirectoryName() {
		return this.dataDirectoryName;
	}

	public void setDataDirectoryName(String dataDirectoryName) {
		this.dataDirectoryName = dataDirectoryName;
	}

	public int getBuildLimit() {
		return this.buildLimit;
	}

	public void setBuildLimit(int buildLimit) {
		this.buildLimit = buildLimit;
	}

	public ServerConfigurationManager getPlayerList() {
		return this.playerList;
	}

	public void setPlayerList(ServerConfigurationManager playerList) {
		this.playerList = playerList;
	}

	/**
	 * Sets the game type on every world's info, reaching the worlds through the static instance.
	 */
	public void setWorldSettings(GameMode worldSettings) {
		for (int i = 0; i < this.worlds.length; ++i) {
			getInstance().worlds[i].getWorldInfo().setGameType(worldSettings);
		}
	}

	public NetworkManager getNetworkSystem() {
		return this.networkSystem;
	}

	/** True once the server thread has ended (stopped or crashed) and the worlds are saved. */
	public boolean isServerStopped() {
		return this.stopped;
	}

	public boolean hasTicked() {
		return this.hasTicked;
	}

	public boolean isGuiEnabled() {
		return false;
	}

	public abstract String shareToLan(GameMode gameMode, boolean enabled);

	public int getTickCounter() {
		return this.tickCounter;
	}

	/**
	 * Turns profiling on at the start of the next tick.
	 */
	public void enableProfiling() {
		this.statsPending = true;
	}

	public UsageReporter getSnooper() {
		return this.snooper;
	}

	@Override
	public BlockPos getCommandSenderPosition() {
		return new BlockPos(0, 0, 0);
	}

	@Override
	public World getEntityWorld() {
		return this.worlds[0];
	}

	/**
	 * Base servers report a spawn protection size of 16 and, below, protect no blocks; subclasses
	 * may override both.
	 */
	public int getSpawnProtectionSize() {
		return 16;
	}

	public boolean isBlockProtected(World world, int x, int y, int z, PlayerMP player) {
		return false;
	}

	public boolean getForceGameMode() {
		return this.forceGameMode;
	}

	public Proxy getProxy() {
		return this.proxy;
	}

	/**
	 * Wall-clock milliseconds; the run loop's overload and backwards-time checks exist because
	 * this clock can jump.
	 */
	public static long getSystemTime() {
		return System.currentTimeMillis();
	}

	public int getTickTimeCount() {
		return this.tickTimeCount;
	}

	public void setTickTimeCount(int tickTimeCount) {
		this.tickTimeCount = tickTimeCount;
	}

	@Override
	public Component getDisplayName() {
		return new TextComponent(this.getName());
	}

	/**
	 * Base servers always return true; subclasses may override this.
	 */
	public boolean shouldUseNativeTransport() {
		return true;
	}

	/**
	 * Returns an instance of the Minecraft session service.
	 */
	public MinecraftSessionService getSessionService() {
		return this.sessionService;
	}

	/**
	 * Returns an instance of the GameProfile repository.
	 */
	public GameProfileRepository getProfileRepository() {
		return this.profileRepository;
	}

	public ITickHandler getTickHandler() {
		return this.tickHandler;
	}

	public ServerStatus getStatusResponse() {
		return this.statusResponse;
	}

	/**
	 * Makes the next tick refresh the status response.
	 */
	public void refreshStatusNextTick() {
		this.lastStatusSaveTime = 0L;
	}
}
