/*
 * Plain holder for one log block: its lines, a title and a summary, all public and mutable.
 */
package app.log;

public class LogEntry {
    public String summary;
    public String[] lines;
    public String title;

    public LogEntry(
            String[] lines,
            String title,
            String summary
    ) {
        this.summary = summary;
        this.lines = lines;
        this.title = title;
    }

}
