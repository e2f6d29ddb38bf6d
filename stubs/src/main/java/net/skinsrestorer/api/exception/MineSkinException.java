// Stand-in of the SkinsRestorer API: an error of a skin look-up.
package net.skinsrestorer.api.exception;

public class MineSkinException extends Exception {
}
