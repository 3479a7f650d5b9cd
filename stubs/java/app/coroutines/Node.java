// Stand-in for kotlinx.coroutines.ChildHandle: the link from a child job to its parent.
package app.coroutines;

/**
 * Lacks the library's parent and childCancelled.
 */
public interface Node extends Disposable {
}
