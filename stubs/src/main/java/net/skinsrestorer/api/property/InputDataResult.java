// Stand-in of the SkinsRestorer API: a skin that was found.
package net.skinsrestorer.api.property;

public class InputDataResult {

    private final String identifier;

    public InputDataResult(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
