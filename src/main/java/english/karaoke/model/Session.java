package english.karaoke.model;

/**
 * The row after the search results that offers to search YouTube for the same text.
 */
public class Session extends ListItem {
}
