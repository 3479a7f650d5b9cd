// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers. An element is what a traversal step starts from.
package traversal;

public interface Element {
}
