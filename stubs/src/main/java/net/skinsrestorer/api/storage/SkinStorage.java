// Stand-in of the SkinsRestorer API: finds a skin by a player name.
package net.skinsrestorer.api.storage;

import java.util.Optional;

import net.skinsrestorer.api.exception.DataRequestException;
import net.skinsrestorer.api.exception.MineSkinException;
import net.skinsrestorer.api.property.InputDataResult;

public class SkinStorage {

    /** The skin of a valid Minecraft name (3 to 16 letters, digits or underscores); empty for any other input. */
    public Optional<InputDataResult> findOrCreateSkinData(String input) throws DataRequestException, MineSkinException {
        return input.matches("\\w{3,16}") ? Optional.of(new InputDataResult(input)) : Optional.empty();
    }
}
