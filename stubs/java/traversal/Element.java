// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers. An element is what a traversal step starts from.
package traversal;

public interface Element {
}
