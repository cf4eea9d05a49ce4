/*
 * Lifecycle callbacks plus listener and error-message accessors that BaseAsync implements.
 */
package com.torlarix;

public interface BaseAsyncInterface {
	public void onCancelled();
	public void onPreExecute();
	public void onPostExecute(Object result);
	public BaseAsync.Listener getListener();
	public void setListener(BaseAsync.Listener listener);
	public String getErrorMsg();
	public void setErrorMsg(String errorMsg);
}
