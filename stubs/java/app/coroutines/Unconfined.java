// Stand-in for kotlinx.coroutines' Unconfined dispatcher type: a dispatcher that runs blocks in
// place, so TaskDispatcher.isDispatchNeeded() is false for it.
package app.coroutines;

public interface Unconfined {
}
