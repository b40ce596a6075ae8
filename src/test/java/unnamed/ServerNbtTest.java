/*
 * Checks that tag trees survive serialization and how reads handle bad input. A helper writes a
 * compound in compressed form to memory and reads it back, and tests compare the result by equals
 * and by typed getters. Other tests check that missing or mistyped keys give defaults and that a
 * typed list keeps only its own element type. Reading fails when the root is not a compound or
 * when a read goes past a byte budget. A player profile with a signed property must survive being
 * stored in a compound.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class ServerNbtTest {
    /**
     * Writes to an in-memory buffer and decodes a copy of its bytes, so the test needs no file on
     * disk.
     */
    private static NBTTagCompound roundTrip(NBTTagCompound compound) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        NbtIo.writeCompressed(compound, bytes);
        return NbtIo.readCompressed(new ByteArrayInputStream(bytes.toByteArray()));
    }

    @Test
    void compoundWrittenAndReadBackIsEqual() throws IOException {
        NBTTagCompound compound = new NBTTagCompound();
        compound.setByte("b", (byte) -3);
        compound.setShort("s", (short) 300);
        compound.setInteger("i", 70000);
        compound.setLong("l", 1L << 40);
        compound.setFloat("f", 1.5F);
        compound.setDouble("d", -2.25D);
        compound.setString("name", "Steve");
        compound.setByteArray("bytes", new byte[] {1, 2, 3});
        compound.setIntArray("BB", new int[] {4, 5, 6, 7, 8, 9});
        compound.setBoolean("flag", true);
        NbtList list = new NbtList();
        NBTTagCompound item = new NBTTagCompound();
        item.setString("id", "stone");
        list.appendTag(item);
        compound.setTag("Items", list);

        // Every tag type set above, including the nested list of compounds, goes through one write
        // and one read.
        NBTTagCompound read = roundTrip(compound);

        assertEquals(compound, read);
        assertEquals(70000, read.getInteger("i"));
        assertEquals("Steve", read.getString("name"));
        assertArrayEquals(new int[] {4, 5, 6, 7, 8, 9}, read.getIntArray("BB"));
        // Type id 10 asks for a list of compounds, which is what Items holds; its first element
        // keeps its string.
        assertEquals("stone", read.getTagList("Items", 10).getCompoundTagAt(0).getString("id"));
        assertTrue(read.getBoolean("flag"));
    }

    @Test
    void missingOrMistypedKeysReadAsDefaults() {
        NBTTagCompound compound = new NBTTagCompound();
        compound.setInteger("count", 5);
        // A string getter on a key that holds an int gives the default instead of throwing.
        assertEquals("", compound.getString("count"));
        // An absent key reads as zero.
        assertEquals(0, compound.getInteger("absent"));
        // Asking for a compound list under an int key gives an empty list, so callers can loop
        // without checking the type first.
        assertEquals(0, compound.getTagList("count", 10).tagCount());
        // Type 99 matches any number, and a number reads as any numeric type.
        assertTrue(compound.hasKey("count", 99));
        assertEquals(5.0D, compound.getDouble("count"));
    }

    @Test
    void listOfAnotherElementTypeReadsEmpty() {
        NBTTagCompound compound = new NBTTagCompound();
        NbtList strings = new NbtList();
        strings.add(new StringTag("a"));
        // A tag of another type is not added to a typed list.
        strings.add(new IntTag(1));
        compound.setTag("list", strings);
        // Id 8 selects string elements: only "a" is there, because the IntTag was not added, and
        // asking with 10 gives an empty list since the element type differs.
        assertEquals(1, compound.getTagList("list", 8).size());
        assertEquals(0, compound.getTagList("list", 10).size());
    }

    @Test
    void rootThatIsNoCompoundIsRejected() {
        // The stream opens with type byte 8, the string type used for the list above, instead of a
        // compound, so reading must throw IOException.
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(new byte[] {8, 0, 0, 0, 0}));
        assertThrows(IOException.class, () -> NbtIo.read(input, NbtAccounter.UNLIMITED));
    }

    @Test
    void readPastTheBudgetFails() throws IOException {
        NBTTagCompound compound = new NBTTagCompound();
        compound.setByteArray("big", new byte[1000]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Written uncompressed so that read can consume the bytes directly.
        NbtIo.write(compound, new java.io.DataOutputStream(bytes));
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // The 1000-byte array cannot fit in a budget of 100 bytes, so the accounter ends the read
        // with a runtime exception.
        assertThrows(RuntimeException.class, () -> NbtIo.read(input, new NbtAccounter(100L)));
    }

    @Test
    void skullOwnerKeepsItsSkinProperty() {
        com.mojang.authlib.GameProfile profile = new com.mojang.authlib.GameProfile(java.util.UUID.randomUUID(), "Steve");
        profile.getProperties().put("textures", new com.mojang.authlib.properties.Property("textures", "e30=", "sig"));

        // The profile is written into an empty compound and read back from it, so its id, name and
        // properties must all be stored there.
        com.mojang.authlib.GameProfile read = NBTUtil.readGameProfile(NBTUtil.writeGameProfile(new NBTTagCompound(), profile));

        assertEquals(profile.getId(), read.getId());
        assertEquals("Steve", read.getName());
        com.mojang.authlib.properties.Property textures = read.getProperties().get("textures").iterator().next();
        assertEquals("e30=", textures.getValue());
        assertEquals("sig", textures.getSignature());
        // A compound that holds no profile reads back as null.
        assertNull(NBTUtil.readGameProfile(new NBTTagCompound()));
    }
}
