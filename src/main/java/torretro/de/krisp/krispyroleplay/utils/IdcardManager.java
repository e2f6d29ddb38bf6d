/*
 * Maps a player's UUID and a card name to files in the plugin's data folder and moves cards in and
 * out of them with Gson. Every look-up, save, delete and activation builds its path through
 * getFile. Any I/O failure in read or write leaves as an UncheckedIOException rather than a
 * checked one. getCurrentIdcard is where a player's first card and active.txt come from.
 */
package torretro.de.krisp.krispyroleplay.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import com.google.gson.Gson;

import org.bukkit.Bukkit;

import torretro.de.krisp.krispyroleplay.KrispyRoleplay;
import torretro.de.krisp.krispyroleplay.objects.Idcard;

/**
 * Stores a player's cards as "<forename> <surname>.json" in plugins/KrispyRoleplay/<uuid>/, beside active.txt,
 * which holds the name "<forename> <surname>" of the active card.
 */
public class IdcardManager {

    private static final Gson gson = new Gson();

    private static File getFolder(UUID uuid) {
        return new File(KrispyRoleplay.INSTANCE.getDataFolder(), uuid.toString());
    }

    private static File getFile(UUID uuid, String name) {
        return new File(getFolder(uuid), name + ".json");
    }

    /** The names of the files in the player's folder, active.txt among them. */
    public static Set<String> getIdcards(UUID uuid) {
        String[] files = getFolder(uuid).list();
        // list() gives null when the folder is missing, so a player with no cards gets an empty
        // set. The TreeSet sorts by String order, so uppercase comes first: "Anna Berg.json",
        // "Player1 Unknown.json", then "active.txt".
        return new TreeSet<>(files == null ? Set.of() : Arrays.asList(files));
    }

    public static boolean hasIdcard(UUID uuid, String name) {
        return getFile(uuid, name).exists();
    }

    public static Idcard getIdcard(UUID uuid, String name) {
        // A missing file throws from read instead of giving null, so a name that may not exist
        // needs hasIdcard first.
        return gson.fromJson(read(getFile(uuid, name)), Idcard.class);
    }

    public static void saveIdcard(UUID uuid, Idcard idcard) {
        // The file name comes from the card's current names, so saving after a rename writes a new
        // file and leaves the old one.
        write(getFile(uuid, idcard.getForename() + " " + idcard.getSurname()), gson.toJson(idcard));
    }

    public static void deleteIdcard(UUID uuid, String name) {
        // The result of delete is dropped, so deleting a missing card does nothing and reports
        // nothing.
        getFile(uuid, name).delete();
    }

    public static Idcard activateIdcard(UUID uuid, String name) {
        // The name is recorded before the card is read, so an unknown name is still written here
        // before read throws.
        write(new File(getFolder(uuid), "active.txt"), name);
        return getIdcard(uuid, name);
    }

    /** The active card; a player without one gets a starter card named after them, saved and made active. */
    public static Idcard getCurrentIdcard(UUID uuid) {
        File active = new File(getFolder(uuid), "active.txt");
        if (!active.exists()) {
            // Bukkit.getPlayer finds only online players, so this branch needs the player online.
            String name = Bukkit.getPlayer(uuid).getName();
            Idcard idcard = new Idcard(name, "Unknown", 0, "Unknown", "Unknown", name, "gray");
            saveIdcard(uuid, idcard);
            // Matches the names just saved: for Player1 the card is "Player1 Unknown".
            return activateIdcard(uuid, name + " Unknown");
        }
        return getIdcard(uuid, read(active));
    }

    private static String read(File file) {
        try {
            return Files.readString(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void write(File file, String text) {
        try {
            // Creates the player's folder on the first save; its result is ignored, and a real
            // failure surfaces as the IOException from writeString.
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
