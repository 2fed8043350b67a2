// Stand-in for the root-shell library: thrown when no root shell can be had.
package app.root.tools;

public class RootDeniedException extends Exception {
    public RootDeniedException(String message) {
        super(message);
    }
}
