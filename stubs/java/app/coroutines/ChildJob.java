// Stand-in for kotlinx.coroutines.ChildJob: a job that can run under a parent job.
package app.coroutines;

/**
 * Lacks the library's parentCancelled method.
 */
public interface ChildJob extends Job {
}
