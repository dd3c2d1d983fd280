/*
 * Both handlers default to no-ops, so subclasses override only what they need.
 */
package generalUtils.util;

public abstract class ResultCallback<T> {
	public void onSuccess(T data) {
		
	}
	
	public void onFailure(Object error) {
		
	}
}
