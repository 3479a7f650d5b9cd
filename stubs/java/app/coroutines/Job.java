// Stand-in for kotlinx.coroutines.Job: the type of a job that others link to as parent.
package app.coroutines;

/**
 * Has none of the library Job's members.
 */
public interface Job {
}
