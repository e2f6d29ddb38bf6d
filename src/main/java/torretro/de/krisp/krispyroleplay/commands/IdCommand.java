/*
 * Runs the player /id command, which lists, activates, creates, edits, shows and deletes roleplay
 * ID cards, and suggests words while it is typed. onCommand picks a branch by the first argument
 * and keeps cards through IdcardManager, naming a card by its forename and surname joined with one
 * space. After a create, edit or activate, the card is applied to the player by
 * JoinListenerSkinsRestorer when the SkinsRestorer plugin is loaded, otherwise by JoinListener.
 * sendIdcard turns one card into chat lines, and onTabComplete offers subcommands, card names,
 * online display names, edit keys and current values.
 */
package torretro.de.krisp.krispyroleplay.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import torretro.de.krisp.krispyroleplay.KrispyRoleplay;
import torretro.de.krisp.krispyroleplay.listeners.JoinListener;
import torretro.de.krisp.krispyroleplay.listeners.JoinListenerSkinsRestorer;
import torretro.de.krisp.krispyroleplay.objects.Idcard;
import torretro.de.krisp.krispyroleplay.utils.IdcardManager;
import torretro.de.krisp.krispyroleplay.utils.Utils;

/**
 * Registered as both executor and tab completer, so typing and running /id go through the same
 * card names that IdcardManager gives.
 */
public class IdCommand implements CommandExecutor, TabCompleter {

    /**
     * Static, so it is shared by every instance; it is set only in onCommand for players and read
     * only by the create branch.
     */
    private static FileConfiguration config;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {



        if (sender instanceof Player) {
            // Read again on every player command, so create checks its limits against the plugin's
            // config as it is at that moment.
            config = KrispyRoleplay.INSTANCE.getConfig();
            Player p = (Player) sender;

            if (args.length == 0) {
                // With no arguments the player sees the card IdcardManager reports as currently
                // active.
                sendIdcard(p, IdcardManager.getCurrentIdcard(p.getUniqueId()));
                return true;
            }

            // From here each subcommand is its own if block; a branch that fails prints its
            // message and drops to the final return false, and an unknown first word matches no
            // block at all.
            if (args.length >= 1) {

                if (args[0].equalsIgnoreCase("list")) {
                    Set<String> ids = IdcardManager.getIdcards(p.getUniqueId());

                    p.sendMessage(MiniMessage.miniMessage().deserialize("<gold>■ Your IDcards :"));

                    // The set holds stored entry names, with one entry containing "active.txt"
                    // that is skipped; for the others ".json" is cut off, so an entry "Anna
                    // Berg.json" shows as "Anna Berg" with a ready /id activate line.
                    for (String id : ids) {
                        if (!id.contains("active.txt")) {
                            p.sendMessage(MiniMessage.miniMessage().deserialize("<gray>" + id.replace(".json", "") + " <gold>▷ <gray>/id activate <green>" + id.replace(".json", "")));
                        }
                    }
                    return true;
                }

                if (args[0].equalsIgnoreCase("activate")) {
                    if (args.length == 3) {
                        // Arguments are split at spaces, so a forename and a surname are one word
                        // each; "/id activate Anna Berg" looks up "Anna Berg".
                        String name = args[1] + " " + args[2];
                        if (IdcardManager.hasIdcard(p.getUniqueId(), name)) {
                            Idcard idCard = IdcardManager.activateIdcard(p.getUniqueId(), name);
                            // The forename is escaped so text the player chose cannot be read as
                            // MiniMessage tags in the greeting.
                            p.sendMessage(MiniMessage.miniMessage().deserialize("<green>■ Idcard activated! Welcome back " + MiniMessage.miniMessage().escapeTags(idCard.getForename())));

                            // getPlugin returns null when no plugin of that name is loaded, which
                            // picks which listener applies the card.
                            if (Bukkit.getServer().getPluginManager().getPlugin("SkinsRestorer") != null) {
                                JoinListenerSkinsRestorer.useIdcard(idCard, p);
                            } else {
                                JoinListener.useIdcard(idCard, p);
                            }
                            return true;
                        } else {
                            p.sendMessage(MiniMessage.miniMessage().deserialize("<red>This Idcard does not exist!"));
                        }
                    } else {
                        p.sendMessage(MiniMessage.miniMessage().deserialize("<red>Syntax : /id activate <forename> <surname>"));
                    }
                }

                if (args[0].equalsIgnoreCase("edit")) {
                    // Exactly five arguments: edit, forename, surname, key, value; for example
                    // "/id edit Anna Berg age 30".
                    if (args.length == 5) {
                        String name = args[1] + " " + args[2];
                        if (IdcardManager.hasIdcard(p.getUniqueId(), name)) {
                            Idcard idCard = IdcardManager.getIdcard(p.getUniqueId(), name);
                            switch (args[3].toLowerCase()) {

                                case "forename":
                                    // The entry under the old name is deleted before the name
                                    // changes, because afterwards the card only knows the new
                                    // name; save and activate below then use the new one.
                                    IdcardManager.deleteIdcard(p.getUniqueId(), idCard.getForename() + " " + idCard.getSurname());
                                    idCard.setForename(args[4]);
                                    break;

                                case "surname":
                                    IdcardManager.deleteIdcard(p.getUniqueId(), idCard.getForename() + " " + idCard.getSurname());
                                    idCard.setSurname(args[4]);
                                    break;

                                case "age":
                                    // Checked before parseInt, so text such as "ten" gets a
                                    // message instead of a NumberFormatException.
                                    if (Utils.isIntegerParsable(args[4])) {
                                        idCard.setAge(Integer.parseInt(args[4]));
                                    } else {
                                        p.sendMessage(MiniMessage.miniMessage().deserialize("<red>The value \"age\" must be an Integer (Example : 18, 29, 30)"));
                                    }
                                    break;

                                case "race":
                                    idCard.setRace(args[4]);
                                    break;

                                case "gender":
                                    idCard.setGender(args[4]);
                                    break;

                                case "skin":
                                    idCard.setSkin(args[4]);
                                    break;

                                case "color":
                                    idCard.setColor(args[4]);
                                    break;

                                // An unknown key returns before anything is saved, so the card
                                // stays as it was.
                                default:
                                    p.sendMessage(MiniMessage.miniMessage().deserialize("<red>This value does not exist"));
                                    return false;
                            }
                            // Saving comes first so that the activate call finds the card under
                            // its current name, which after a rename is the new one.
                            IdcardManager.saveIdcard(p.getUniqueId(), idCard);
                            IdcardManager.activateIdcard(p.getUniqueId(), idCard.getForename() + " " + idCard.getSurname());
                            p.sendMessage(MiniMessage.miniMessage().deserialize("<green>■ Idcard was edited and activated!"));

                            if (Bukkit.getServer().getPluginManager().getPlugin("SkinsRestorer") != null) {
                                JoinListenerSkinsRestorer.useIdcard(idCard, p);
                            } else {
                                JoinListener.useIdcard(idCard, p);
                            }
                            return true;
                        } else {
                            p.sendMessage(MiniMessage.miniMessage().deserialize("<red>This Idcard does not exist!"));
                        }
                    } else {
                        p.sendMessage(MiniMessage.miniMessage().deserialize("<red>Syntax : /id edit <forename> <surname> <key> <value>"));
                    }
                }

                if (args[0].equalsIgnoreCase("see")) {
                    Player target = null;
                    // "/id see my" without a name is caught here; other two-word forms fall
                    // through to the syntax message in the last else below.
                    if (args.length == 2) {
                        if (args[1].equalsIgnoreCase("my")) {
                            p.sendMessage(MiniMessage.miniMessage().deserialize("<red>Syntax : /id see my <forename> <surname>"));
                            return false;
                        }
                    }
                    if (args.length == 3) {
                        String name = args[1] + " " + args[2];

                        for (Player t : Bukkit.getOnlinePlayers()) {
                            // Each online display name is serialized back to MiniMessage text and
                            // compared case-insensitively with the two words; if several match,
                            // the last one found is used.
                            if (MiniMessage.miniMessage().serialize(t.displayName()).equalsIgnoreCase(name)) {
                                target = t;
                            }
                        }

                        if (target != null) {
                            // Another player's card is shown as the one active for them, not a
                            // card picked by name.
                            sendIdcard(p, IdcardManager.getCurrentIdcard(target.getUniqueId()));
                            return true;
                        } else {
                            p.sendMessage(MiniMessage.miniMessage().deserialize("<red>This player is not online!"));
                        }
                    } else if (args.length == 4) {
                        String name = args[2] + " " + args[3];
                        if (IdcardManager.hasIdcard(p.getUniqueId(), name)) {
                            sendIdcard(p, IdcardManager.getIdcard(p.getUniqueId(), name));
                            return true;
                        } else {
                            p.sendMessage(MiniMessage.miniMessage().deserialize("<red>This Idcard does not exist!"));
                        }
                    } else {
                        p.sendMessage(MiniMessage.miniMessage().deserialize("<red>Syntax : /id see <forename> <surname> | [my <forename> <surname>]"));
                    }
                }

                if (args[0].equalsIgnoreCase("create")) {
                    // The limit is checked before the argument count, so a player at the limit
                    // gets this refusal even with wrong syntax. It counts the cards getIdcards
                    // returns, without the active.txt entry. If "idcards-per-player" is missing,
                    // getInt gives 0 and create is always refused.
                    if (IdcardManager.getIdcards(p.getUniqueId()).stream().filter(id -> !id.contains("active.txt")).count() < config.getInt("idcards-per-player")) {
                        // Create needs eight arguments: the word create and seven fields, which go
                        // to the Idcard constructor in the order typed, with the age parsed from
                        // the fourth.
                        if (args.length == 8) {
                            // Guards the parseInt below, so a non-number age ends the command
                            // before a card is built.
                            if (!Utils.isIntegerParsable(args[3])) {
                                p.sendMessage(MiniMessage.miniMessage().deserialize("<red>You can only use numbers as age."));
                                return false;
                            }
                            Idcard idcard = new Idcard(args[1], args[2], Integer.parseInt(args[3]), args[4], args[5], args[6], args[7]);

                            // Checks run in a fixed order, forename length, blocked forenames,
                            // then the same for the surname, and the first that fails returns
                            // before anything is saved. With max-length-forename 12,
                            // "Maximilianus" (12 letters) passes and a 13-letter name fails; a
                            // missing max key reads as 0 and refuses every name, a missing min key
                            // reads as 0 and never refuses.
                            if (idcard.getForename().length() > config.getInt("max-length-forename")) {
                                p.sendMessage(MiniMessage.miniMessage().deserialize("<red>You are not allowed to use a forename with more than " + config.getInt("max-length-forename") + " characters!<newline><red>You can ask an administrator to change this in the config."));
                                return false;
                            }

                            if (idcard.getForename().length() < config.getInt("min-length-forename")) {
                                p.sendMessage(MiniMessage.miniMessage().deserialize("<red>You are not allowed to use a forename with less than " + config.getInt("min-length-forename") + " characters!<newline><red>You can ask an administrator to change this in the config."));
                                return false;
                            }

                            // Blocked names match case-insensitively, so a blocked "Admin" also
                            // stops "admin" and "ADMIN".
                            for (String t : config.getStringList("blocked-forenames")) {
                                if (idcard.getForename().equalsIgnoreCase(t)) {
                                    p.sendMessage(MiniMessage.miniMessage().deserialize("<red>You are not allowed to use the forename " + MiniMessage.miniMessage().escapeTags(idcard.getForename()) + " !<newline><red>You can ask an administrator to change this in the config."));
                                    return false;
                                }
                            }

                            if (idcard.getSurname().length() > config.getInt("max-length-surname")) {
                                p.sendMessage(MiniMessage.miniMessage().deserialize("<red>You are not allowed to use a surname with more than " + config.getInt("max-length-surname") + " characters!<newline><red>You can ask an administrator to change this in the config."));
                                return false;
                            }

                            if (idcard.getSurname().length() < config.getInt("min-length-surname")) {
                                p.sendMessage(MiniMessage.miniMessage().deserialize("<red>You are not allowed to use a surname with less than " + config.getInt("min-length-surname") + " characters!<newline><red>You can ask an administrator to change this in the config."));
                                return false;
                            }

                            for (String t : config.getStringList("blocked-surnames")) {
                                if (idcard.getSurname().equalsIgnoreCase(t)) {
                                    p.sendMessage(MiniMessage.miniMessage().deserialize("<red>You are not allowed to use the surname " + MiniMessage.miniMessage().escapeTags(idcard.getSurname())+ " !<newline><red>You can ask an administrator to change this in the config."));
                                    return false;
                                }
                            }

                            // Only after every check passes is the card saved, made active under
                            // its forename and surname, and applied to the player.
                            IdcardManager.saveIdcard(p.getUniqueId(), idcard);
                            IdcardManager.activateIdcard(p.getUniqueId(), idcard.getForename() + " " + idcard.getSurname());

                            if (Bukkit.getServer().getPluginManager().getPlugin("SkinsRestorer") != null) {
                                JoinListenerSkinsRestorer.useIdcard(idcard, p);
                            } else {
                                JoinListener.useIdcard(idcard, p);
                            }

                            p.sendMessage(MiniMessage.miniMessage().deserialize("<green>■ Idcard was added to your list! /id list"));
                            return true;
                        } else {
                            p.sendMessage(MiniMessage.miniMessage().deserialize("<red>Syntax : /id create <forename> <surname> <age> <gender> <race> <skin> <color>"));
                        }
                    } else {
                        p.sendMessage(MiniMessage.miniMessage().deserialize("<red>You are not allowed to own more than " + config.getInt("idcards-per-player") + " Idcards!<newline><red>You can ask an administrator to change this in the config."));
                    }

                }

                if (args[0].equalsIgnoreCase("delete")) {
                    if (args.length == 3) {
                        String name = args[1] + " " + args[2];
                        // A card must exist and must not be the active one; the names are compared
                        // case-insensitively, so "anna berg" still counts as the active "Anna
                        // Berg".
                        if (IdcardManager.hasIdcard(p.getUniqueId(), name)) {
                            Idcard currentIdcard = IdcardManager.getCurrentIdcard(p.getUniqueId());
                            if (!name.equalsIgnoreCase(currentIdcard.getForename() + " " + currentIdcard.getSurname())) {
                                IdcardManager.deleteIdcard(p.getUniqueId(), name);
                                // The message shows the words as typed, escaped so they are not
                                // read as tags.
                                p.sendMessage(MiniMessage.miniMessage().deserialize("<green>■ Idcard " + MiniMessage.miniMessage().escapeTags(args[1] + " " + args[2]) + " deleted!"));
                                return true;
                            } else {
                                p.sendMessage(MiniMessage.miniMessage().deserialize("<red>You cant delete the Idcard that you are currently using!"));
                            }
                        } else {
                            p.sendMessage(MiniMessage.miniMessage().deserialize("<red>This Idcard does not exist!"));
                        }
                    }
                }


            }

        } else {
            // The console and other non-player senders cannot hold cards, since every card is
            // keyed by a player's UUID.
            sender.sendMessage(MiniMessage.miniMessage().deserialize("<red>This command is only usable as player!"));
        }
        // Every success has returned true above. The other paths return false, which makes Bukkit
        // also send the usage text registered for the command.
        return false;
    }


    /**
     * Sends the card's lines to the player, as /id, /id see and a right click on a player show them.
     */
    public static void sendIdcard(Player p, Idcard idcard) {
        p.sendMessage(MiniMessage.miniMessage().deserialize("<dark_gray>\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0"));
        // Names are uppercased and escaped, so a forename with tag-like text prints as plain
        // letters.
        p.sendMessage(MiniMessage.miniMessage().deserialize("<gold><bold>IDCARD OF " + MiniMessage.miniMessage().escapeTags(idcard.getForename().toUpperCase()) + " " + MiniMessage.miniMessage().escapeTags(idcard.getSurname().toUpperCase())));
        p.sendMessage(MiniMessage.miniMessage().deserialize("<gray>GENDER : <green>" + MiniMessage.miniMessage().escapeTags(idcard.getGender()) + "    <gray>AGE : <green>" + idcard.getAge()));
        p.sendMessage(MiniMessage.miniMessage().deserialize("<gray>RACE : <green>" + MiniMessage.miniMessage().escapeTags(idcard.getRace())));
        // The short form is the forename, a dot and the first letter of the surname, so "Anna"
        // "Berg" gives "Anna.B"; substring(0, 1) throws StringIndexOutOfBoundsException on an
        // empty surname.
        p.sendMessage(MiniMessage.miniMessage().deserialize("<gray> 11/26 ▓░▒░▒▒░ <gray><italic>" + MiniMessage.miniMessage().escapeTags(idcard.getForename() + "." + idcard.getSurname().substring(0, 1))));
        p.sendMessage(MiniMessage.miniMessage().deserialize("<dark_gray>\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0"));
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // The console gets no suggestions, as /id is only usable as player.
        if (!(sender instanceof Player)) {
            return new ArrayList<>();
        }
        Player p = (Player) sender;

        // One argument means the first word, so the six subcommands are offered.
        if (args.length == 1) {
            List<String> args1 = new ArrayList<>();
            args1.add("list");
            args1.add("activate");
            args1.add("create");
            args1.add("delete");
            args1.add("see");
            args1.add("edit");
            return args1;
        }

        if (args.length >= 2) {

            if (args.length == 2) {
                List<String> args2 = new ArrayList<>();

                // The second word of activate, delete and edit is offered as the stored names with
                // ".json" cut off; the "active.txt" entry is not filtered out here.
                if (args[0].equalsIgnoreCase("activate") || args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("edit")) {
                    Set<String> ids = IdcardManager.getIdcards(p.getUniqueId());
                    for (String id : ids) {
                        args2.add(id.replace(".json", ""));
                    }
                    return args2;
                }

                // For see, each online player's display name is offered as MiniMessage text, the
                // same form the see branch compares against, together with "my".
                if (args[0].equalsIgnoreCase("see")) {
                    for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                        args2.add(MiniMessage.miniMessage().serialize(onlinePlayer.displayName()));
                        args2.add("my");
                    }
                    return args2;
                }
            }

            // After "see my", the third word is offered from the sender's own card names; any
            // other third word falls through to the null at the end.
            if (args.length == 3) {
                List<String> args3 = new ArrayList<>();

                if (args[0].equalsIgnoreCase("see")) {
                    if (args[1].equalsIgnoreCase("my")) {
                        Set<String> ids = IdcardManager.getIdcards(p.getUniqueId());
                        for (String id : ids) {
                            args3.add(id.replace(".json", ""));
                        }
                        return args3;
                    }
                }
            }

            // Four arguments always return a list, empty for every subcommand except edit, so no
            // suggestions appear instead of the fallback that null gives.
            if (args.length == 4) {
                List<String> args4 = new ArrayList<>();

                if (args[0].equalsIgnoreCase("edit")) {
                    args4.add("forename");
                    args4.add("surname");
                    args4.add("age");
                    args4.add("race");
                    args4.add("gender");
                    args4.add("skin");
                    args4.add("color");
                }
                return args4;
            }

            // For edit with a known card, the fifth word is offered as that card's current value
            // for the chosen key; "/id edit Anna Berg age" suggests "30" if the card holds age 30.
            if (args.length == 5) {
                List<String> args5 = new ArrayList<>();

                if (args[0].equalsIgnoreCase("edit")) {
                    String name = args[1] + " " + args[2];
                    if (IdcardManager.hasIdcard(p.getUniqueId(), name)) {
                        Idcard idCard = IdcardManager.getIdcard(p.getUniqueId(), name);

                        // An unknown key adds nothing, so an empty list is returned and no
                        // suggestion appears.
                        switch (args[3].toLowerCase()) {

                            case "forename":
                                args5.add(idCard.getForename());
                                break;

                            case "surname":
                                args5.add(idCard.getSurname());
                                break;

                            case "age":
                                args5.add(String.valueOf(idCard.getAge()));
                                break;

                            case "race":
                                args5.add(idCard.getRace());
                                break;

                            case "gender":
                                args5.add(idCard.getGender());
                                break;

                            case "skin":
                                args5.add(idCard.getSkin());
                                break;

                            case "color":
                                args5.add(idCard.getColor());
                                break;
                        }
                        return args5;
                    }
                }
            }
        }
        // Any other case returns null, which lets Bukkit fall back to its default suggestions.
        return null;
    }
}
