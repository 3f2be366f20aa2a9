package md.simpals.md999.mvvm.data.model.chat.file;

/**
 * A file of a message found by the message search; the search list reads none of its fields.
 */
public class SearchFile {
}
