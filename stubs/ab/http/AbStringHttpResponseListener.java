// Stand-in for andbase's AbStringHttpResponseListener: what AbHttpUtil calls on the main thread.
package ab.http;

public abstract class AbStringHttpResponseListener {
	public abstract void onStart();

	public abstract void onFinish();

	public abstract void onSuccess(int statusCode, String content);

	public abstract void onFailure(int statusCode, String content, Throwable error);
}
