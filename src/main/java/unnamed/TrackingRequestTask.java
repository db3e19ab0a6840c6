/*
 * Background loop that sends each queued tracking URL as an HTTP GET, oldest batch first, logging
 * the response or error per URL so one failure does not stop the rest. It exits after four empty
 * 2-second waits in a row, then clears the controller's trackingThread so the next trackUrls
 * starts a new thread.
 */
package unnamed;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

class TrackingRequestTask implements Runnable {
	final AdViewController controller;

	TrackingRequestTask(AdViewController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		HttpClient request = new DefaultHttpClient();

		// Empty waits left before exit: 3, 2, 1, 0, then -1 breaks, so the thread ends about 8
		// seconds after the last batch; reset to 3 after each batch.
		int idleCount = 3;

		while (true) {
			if (controller.pendingUrls.size() <= 0) {
				boolean interrupted = false;
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					Logger2.logException(e);
					interrupted = true;
				}

				// an interrupted wait still sends what arrived meanwhile
				if (!interrupted) {
					if (--idleCount < 0) {
						break;
					} else {
						continue;
					}
				}
			}

			// After an interrupted sleep with nothing queued this takes the else branch and ends
			// the loop; otherwise it takes the oldest batch.
			if (controller.pendingUrls.size() > 0) {
				JSONArray urlArray = controller.pendingUrls.firstElement();
				controller.pendingUrls.removeElement(urlArray);

				for (int i = 0; i < urlArray.length(); ++i) {
					try {
						String url = urlArray.getString(i);
						if (url.length() > 0) {
							HttpGet request2 = new HttpGet(url);
							HttpResponse response = request
									.execute(request2);
							HttpEntity entity = null;
							InputStream is = null;
							if (response != null) {
								entity = response.getEntity();
							}
							if (entity != null) {
								is = entity.getContent();
							}

							Logger2.log(controller.getTag(), url
									+ "  response: \n"
									+ Logger2.readStream(is));
							if (entity != null) {
								try {
									entity.consumeContent();
								} catch (Exception e) {
								}
							}
							if (is != null) {
								is.close();
							}
						}
					} catch (Exception e) {
						Logger2.logException(e);
					}
				}
				idleCount = 3;
			} else {
				break;
			}
		}

		request.getConnectionManager().shutdown();
		// Cleared under the controller's lock, the same lock trackUrls uses to decide whether to
		// start a thread.
		Thread localThread = controller.trackingThread;
		synchronized (controller) {
			if (localThread == controller.trackingThread) {
				controller.trackingThread = null;
			}
		}
	}
}
