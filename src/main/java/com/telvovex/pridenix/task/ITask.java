/*
 * Contract for background work: compute a result, then handle success or failure.
 */
package com.telvovex.pridenix.task;

public interface ITask<Params, Progress, Result> {
	public Result execInBackground(Params... params) throws Exception;
	public void after(Result result);
	public void exception();
}
