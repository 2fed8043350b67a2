package app.applist;

/**
 * used with AppListLoader to retrieve list of all installed
 * applications
 */
public interface AppListListener {
    /**
     * Lifecycle callbacks for loading installed app names.
     */
    public abstract void setupCloseButton();
    public abstract void onAppAdded(String name);
    public abstract void onFinish();
    public abstract void onError(String error);
}
