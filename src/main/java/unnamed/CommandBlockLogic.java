/*
 * Holds a command block's state: the command text, the sender name, the result count of the last
 * run and the last output it got. writeToNbt and readFromNbt store and restore these under fixed
 * keys. execute runs the command through the server's command manager with this object as the
 * sender. sendMessage stores each output with a time prefix and then calls the subclass hook
 * onCommandChanged. Subclasses supply the block position and world, which serve as the sender's
 * location.
 */
package unnamed;

import io.netty.buffer.ByteBuf;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class CommandBlockLogic extends CommandLogic implements ICommandSender {
   /**
    * Gives the 24-hour hour:minute:second prefix that sendMessage puts before each stored output.
    */
   private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
   private int successCount;
   /**
    * When false, sendMessage stores nothing; it stays true unless NBT holds a TrackOutput byte.
    */
   private boolean trackOutput = true;
   private Component lastOutput = null;
   private String command = "";
   /**
    * Returned by getName and shown as the sender's display name.
    */
   private String customName = "@";

   public int getSuccessCount() {
      return successCount;
   }

   public Component getLastOutput() {
      return lastOutput;
   }

   public void writeToNbt(NBTTagCompound nbt) {
      nbt.setString("Command", command);
      nbt.setInteger("SuccessCount", successCount);
      nbt.setString("CustomName", customName);
      // The output is stored as JSON text and only when present, so a fresh block writes no
      // LastOutput key.
      if (lastOutput != null) {
         nbt.setString("LastOutput", TextComponentUtil.toJson(lastOutput));
      }
      nbt.setBoolean("TrackOutput", trackOutput);
   }

   public void readFromNbt(NBTTagCompound nbt) {
      command = nbt.getString("Command");
      successCount = nbt.getInteger("SuccessCount");
      // Tag type 8 is the NBT string type and 1 the byte type; when an optional key is absent, the
      // field keeps its current value.
      if (nbt.hasKey("CustomName", 8)) {
         customName = nbt.getString("CustomName");
      }

      // Without this key, lastOutput is not cleared and keeps whatever it held before the read.
      if (nbt.hasKey("LastOutput", 8)) {
         lastOutput = TextComponentUtil.fromJson(nbt.getString("LastOutput"));
      }

      if (nbt.hasKey("TrackOutput", 1)) {
         trackOutput = nbt.getBoolean("TrackOutput");
      }

   }

   @Override
   public boolean canCommandSenderUseCommand(int i, String commandName) {
      return i <= 2;
   }

   @Override
   public void setCommand(String newCommand) {
      command = newCommand;
   }

   @Override
   public String getCommand() {
      return command;
   }

   public void execute(World world) {
      if (world.isRemote) {
         successCount = 0;
      }

      // The command manager's return value becomes successCount; with no server or a stopped one,
      // the count is 0.
      MinecraftServer server = MinecraftServer.getInstance();
      if (server != null && server.isServerRunning()) {
         successCount = server.getCommandManager().execute(this, command);
      } else {
         successCount = 0;
      }

   }

   @Override
   public String getName() {
      return customName;
   }

   @Override
   public Component getDisplayName() {
      return new TextComponent(getName());
   }

   public void setCustomName(String name) {
      customName = name;
   }

   @Override
   public void sendMessage(Component message) {
      // Output is only stored on the server side of a known world while tracking is on, and each
      // message replaces the previous one.
      if (trackOutput && getEntityWorld() != null && !getEntityWorld().isRemote) {
         lastOutput = (new TextComponent("[" + timeFormat.format(new Date()) + "] ")).appendSibling(message);
         onCommandChanged();
      }

   }

   /**
    * Called after each stored output so the owner can react to the changed state.
    */
   public abstract void onCommandChanged();

   public abstract int getCommandType();

   public abstract void writeExtra(ByteBuf buf);

   public void setLastOutput(Component output) {
      lastOutput = output;
   }

   /** The block the command runs at. */
   public abstract BlockPos getBlockPos();

   /** The world the command runs in. */
   public abstract World getWorld();

   /**
    * Sender position and world come from the subclass's getBlockPos and getWorld.
    */
   @Override
   public BlockPos getCommandSenderPosition() {
      return getBlockPos();
   }

   @Override
   public World getEntityWorld() {
      return getWorld();
   }

   /** Same as setCustomName. */
   public void setName(String name) {
      setCustomName(name);
   }

   /** Hook of onCommandChanged for subclasses that name it so: tell the block to update. */
   public void updateBlock() {
   }

   /** Hook of getCommandType for subclasses that name it so: 0 for a command block. */
   public int getFlags() {
      return 0;
   }

   /** Hook of writeExtra for subclasses that name it so: where the logic sits, for the client. */
   public void writeToBuffer(ByteBuf buf) {
   }
}
