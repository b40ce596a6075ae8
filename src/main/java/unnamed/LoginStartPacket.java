package unnamed;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

/** The client's first login packet: the player's name. */
public class LoginStartPacket extends Packet {
    private GameProfile profile;

    /**
     * Empty form used for reading; read fills in the profile.
     */
    public LoginStartPacket() {
    }

    public LoginStartPacket(GameProfile profile) {
        this.profile = profile;
    }

    public void read(PacketBuffer buf) {
        // Only the name travels, so the profile has a null UUID; the name is read with a limit of
        // 16.
        profile = new GameProfile((UUID) null, buf.readString(16));
    }

    public void write(PacketBuffer buf) {
        buf.writeString(profile.getName());
    }

    public void handle(PacketListener listener) {
        ((LoginListener) listener).handleHello(this);
    }

    public GameProfile getProfile() {
        return profile;
    }
}
